/*
 * Pushes the floating controller's values onto its views. Each setter stores its value, ORs its
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags
 * under the lock and updates only the views those bits touch. The playback state is also observed
 * in slot 0, so changes inside that object reach onFieldChange and set the same bit as a new state
 * would. The constructor maps ten views from the root, clears the tags of the bound ones and calls
 * invalidateAll, so the first pass binds everything.
 */
package com.android.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.apps.BR;
import com.android.apps.R;
import com.android.apps.components.binding.BindingKt;
import com.android.apps.realm.model.PlaybackState;
import com.android.apps.realm.model.RealmPlaybackState;
import com.android.apps.services.music.floating.view.ViewVideoStreaming;

/**
 * Binds the floating controller. Bits: 0x1 playback state (observed in slot 0), 0x2 size state,
 * 0x4 isHD, 0x8 refresh everything.
 */
public class LayoutControllerWrapperBindingImpl extends LayoutControllerWrapperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8, which
     * every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Indexes 7 to 9 go to views that have ids but no bindings; mapBindings puts them in those
        // slots of the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_button_next, 7);
        sViewsWithIds.put(R.id.image_button_prev, 8);
        sViewsWithIds.put(R.id.toolbar_floating_player, 9);
    }

    public LayoutControllerWrapperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: slots 0 to 6 hold the tagged views, with the root
        // at 0, and 7 to 9 hold the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutControllerWrapperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed slots; only the playback state uses one, slot 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        this.imageButtonFullscreen.setTag(null);
        this.imageButtonHd.setTag(null);
        this.imagePlayButton.setTag(null);
        this.layoutControllerWrapper.setTag(null);
        this.seekBarProgress.setTag(null);
        this.textDuration.setTag(null);
        this.textTiming.setTag(null);
        // setRootTag ties the root view to this binding, so DataBindingUtil.getBinding can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside each mask of executeBindings (0x9, 0xa, 0xc), so the next pass
            // rebinds all three groups.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, so a caller can tell that this layout has no such variable.
        if (BR.isHD == variableId) {
            setIsHD((Boolean) variable);
        } else if (BR.playbackState == variableId) {
            setPlaybackState((RealmPlaybackState) variable);
        } else if (BR.sizeState == variableId) {
            setSizeState((ViewVideoStreaming.SizeState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsHD(@Nullable Boolean IsHD) {
        this.mIsHD = IsHD;
        markDirty(0x4L, BR.isHD);
    }

    @Override
    public void setPlaybackState(@Nullable RealmPlaybackState PlaybackState) {
        // Moves the observation in slot 0 from the old state to the new one, so later changes of
        // the state object come through onFieldChange; with null the slot observes nothing.
        updateRegistration(0, PlaybackState);
        this.mPlaybackState = PlaybackState;
        markDirty(0x1L, BR.playbackState);
    }

    @Override
    public void setSizeState(@Nullable ViewVideoStreaming.SizeState SizeState) {
        this.mSizeState = SizeState;
        markDirty(0x2L, BR.sizeState);
    }

    /**
     * The bit is set under the lock before requestRebind, so the scheduled pass is sure to see it.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Timing, duration and state all come from the observed object, so any change rebinds.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Only slot 0 is registered, so any other slot reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass sets its bit afresh and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RealmPlaybackState playbackState = mPlaybackState;
        ViewVideoStreaming.SizeState sizeState = mSizeState;
        // 0x9 is the state bit or the full refresh. After invalidateAll the flags are 0x8, and 0x8
        // & 0x9 = 0x8, so the state views bind if a state is set. A null state leaves these views
        // as they are.
        if ((dirtyFlags & 0x9L) != 0 && playbackState != null) {
            PlaybackState state = playbackState.getPlaybackStateValue();
            int duration = playbackState.getDuration();
            int timing = playbackState.getTiming();
            BindingKt.srcWithState(this.imagePlayButton, state);
            // Max first: the seek bar clamps progress to the current max.
            this.seekBarProgress.setMax(duration);
            this.seekBarProgress.setProgress(timing);
            BindingKt.durationBinding(this.textDuration, duration);
            BindingKt.durationBinding(this.textTiming, timing);
        }
        // 0xa covers a size change (0x2) or the full refresh (0x8); a null size state leaves the
        // fullscreen button untouched.
        if ((dirtyFlags & 0xaL) != 0 && sizeState != null) {
            BindingKt.fullscreenBinding(this.imageButtonFullscreen, sizeState);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null mIsHD into false, so the HD button is bound even before
            // setIsHD is called.
            BindingKt.hdBinding(this.imageButtonHd, ViewDataBinding.safeUnbox(mIsHD));
        }
    }
}
