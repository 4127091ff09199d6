/*
 * Binds the bottom player bar to a single RealmPlaybackState: the setter registers it in local
 * slot 0, and change callbacks from that object arrive through onFieldChange at
 * onChangePlaybackState, which marks bit 0x1 dirty. executeBindings snapshots and clears the flags
 * under the lock, reads each field from the state once, and updates the thumbnail, playback
 * button, loading indicator, progress bar and both texts together. The layout has several root
 * views, so mapping and root tagging work on a View array.
 */
package com.android.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.apps.BR;
import com.android.apps.components.binding.BindingKt;
import com.android.apps.realm.model.PlaybackState;
import com.android.apps.realm.model.RealmPlaybackState;

public class LayoutBottomPlayerBarBindingImpl extends LayoutBottomPlayerBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set until invalidateAll narrows it to 0x2, the all-bit; 0x1 is the playback state.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutBottomPlayerBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Seven slots mapped across several root views; slot 0 is the playback button and roots[0]
        // becomes the binding's root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private LayoutBottomPlayerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 1 is the local field count, giving the single observable slot that
        // updateRegistration(0, ...) uses.
        super(bindingComponent, roots[0]
                , 1
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[0]
                , (com.github.ybq.android.spinkit.SpinKitView) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        this.guideline.setTag(null);
        this.imageButtonPlayback.setTag(null);
        this.imageSongThumbnail.setTag(null);
        this.indicatorView.setTag(null);
        this.progressTiming.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        // Tags the whole roots array, since this layout has more than one root view.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.playbackState == variableId) {
            setPlaybackState((com.android.apps.realm.model.RealmPlaybackState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlaybackState(@Nullable RealmPlaybackState PlaybackState) {
        // Registration comes first, so the listener moves from any previously set state to the new
        // one and a later change inside the new object marks this binding dirty; passing null
        // leaves nothing registered.
        updateRegistration(0, PlaybackState);
        this.mPlaybackState = PlaybackState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playbackState);
        super.requestRebind();
    }

    private boolean onChangePlaybackState(RealmPlaybackState PlaybackState, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the catch-all id meaning the whole object changed; only that id marks
            // the binding dirty and returns true, while any specific property id returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackState((com.android.apps.realm.model.RealmPlaybackState) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.apps.realm.model.RealmPlaybackState playbackState = mPlaybackState;
        java.lang.String playbackStateSubtitle = null;
        boolean playbackStateStateEqualsPlaybackStateLOADING = false;
        int playbackStateDurationMax = 0;
        boolean playbackStateStateNotEqualsPlaybackStateLOADING = false;
        com.android.apps.realm.model.PlaybackState playbackStateState = null;
        java.lang.String playbackStateTitle = null;
        java.lang.String playbackStateThumbnailUrl = null;
        int playbackStateTimingProgress = 0;

        // Mask 0x3 is the state bit plus the all-bit, so any change refreshes every view in one
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null state the defaults stay: null texts, 0 for max and progress, and a null
            // state value, which counts as not LOADING, so the playback button is passed true and
            // the indicator false.
            if (playbackState != null) {
                // read playbackState.getSubtitle()
                playbackStateSubtitle = playbackState.getSubtitle();
                // read playbackState.getPlaybackStateValue()
                playbackStateState = playbackState.getPlaybackStateValue();
                // read playbackState.getDuration()
                playbackStateDurationMax = playbackState.getDuration();
                // read playbackState.getTiming()
                playbackStateTimingProgress = playbackState.getTiming();
                // read playbackState.getTitle()
                playbackStateTitle = playbackState.getTitle();
                // read playbackState.getThumbnailUrl()
                playbackStateThumbnailUrl = playbackState.getThumbnailUrl();
            }

            // read playbackState.getPlaybackStateValue() == PlaybackState.LOADING
            playbackStateStateEqualsPlaybackStateLOADING = (playbackStateState) == (PlaybackState.LOADING);

            // read playbackState.getPlaybackStateValue() != PlaybackState.LOADING
            playbackStateStateNotEqualsPlaybackStateLOADING = (playbackStateState) != (PlaybackState.LOADING);
        }
        if ((dirtyFlags & 0x3L) != 0) {

             // Button and indicator receive opposite flags: when the state is LOADING only the
             // indicator is passed true.
             BindingKt.invisibleUntil(this.imageButtonPlayback, playbackStateStateNotEqualsPlaybackStateLOADING);
             BindingKt.srcWithState(this.imageButtonPlayback, playbackStateState);
             BindingKt.glideBindImage(this.imageSongThumbnail, playbackStateThumbnailUrl, 0,0);

             BindingKt.invisibleUntil(indicatorView, playbackStateStateEqualsPlaybackStateLOADING);

            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with an old max of 100, setting progress 250 first would clamp it to 100.
            this.progressTiming.setMax(playbackStateDurationMax);
            this.progressTiming.setProgress(playbackStateTimingProgress);

            // Texts are written even when null, which clears them for a null state.
            TextViewBindingAdapter.setText(this.textSubtitle, playbackStateSubtitle);
            TextViewBindingAdapter.setText(this.textTitle, playbackStateTitle);
        }
    }

}
