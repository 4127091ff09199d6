package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.apps.BR;
import com.android.apps.R;

public class ItemQueueSongBindingImpl extends ItemQueueSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root and the three bound children are all found by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits are 0x1 song, 0x2 isPlaying and 0x4 full rebind. The value is all ones until
     * invalidateAll in the constructor replaces it.
     */
    private long mDirtyFlags = -1L;

    public ItemQueueSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three bound children at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemQueueSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imageButtonAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLine1.setTag(null);
        this.textLine2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than song and isPlaying, and a value of the wrong type fails
        // its cast.
        boolean variableSet = true;
        if (BR.song == variableId) {
            setSong((com.android.apps.realm.model.RealmSong) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSong(@Nullable com.android.apps.realm.model.RealmSong Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.song);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(@Nullable Boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set by a setter during this pass triggers a
        // later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.apps.realm.model.RealmSong song = mSong;
        java.lang.Boolean isPlaying = mIsPlaying;

        long songDirty = dirtyFlags & 0x5L;
        java.lang.String line2Text = null;
        java.lang.String songTitle = null;
        java.lang.String songSubtitle = null;
        java.lang.String songDuration = null;
        long isPlayingDirty = dirtyFlags & 0x6L;
        boolean isPlayingValue = false;
        if ((songDirty) != 0) {
            if(song != null) {
                        songTitle = song.getTitle();
                        songSubtitle = song.getSubtitle();
                        songDuration = song.parseDurationString();
                    }
                // Duration is the first format argument and subtitle the second.
                line2Text = textLine2.getResources().getString(R.string.song_sub_title, songDuration, songSubtitle);
        }
        if ((isPlayingDirty) != 0) {
            // A null isPlaying counts as not playing. The same value drives the button icon and
            // the line 1 text color, so within one pass they always agree.
            isPlayingValue = androidx.databinding.ViewDataBinding.safeUnbox(isPlaying);
            com.android.apps.components.binding.BindingKt.setActionButtonSrc(this.imageButtonAction, isPlayingValue);
            com.android.apps.components.binding.BindingKt.setTextColorByPlayingState(this.textLine1, isPlayingValue);
        }
        if ((songDirty) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLine1, songTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLine2, line2Text);
        }
    }
}
