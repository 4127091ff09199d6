/*
 * Binds the streaming view. setPlaybackState registers the state in slot 0, sets bit 0x1 and asks
 * for a rebind, and onFieldChange sets the same bit when the observed state changes.
 * executeBindings reloads the thumbnail only when its url differs from the last one bound. It then
 * hands the state down to the included controller binding and runs that binding's pending work in
 * the same pass. invalidateAll and hasPendingBindings take the controller in as well, so the pair
 * acts as one binding.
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
import com.android.apps.realm.model.RealmPlaybackState;

/**
 * Binds the playback state's thumbnail and hands the state on to the included controller.
 * Bit 0x1: the state changed; bit 0x2: refresh everything.
 */
public class LayoutVideoStreamingViewBindingImpl extends LayoutVideoStreamingViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    // The thumbnail is loaded again only when its url changes, not on every timing tick.
    private String mBoundThumbnailUrl;

    static {
        // 3 is the size of the bindings array; the include under root slot 0 lands at index 2 with
        // the controller layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_controller_wrapper"}, new int[]{2},
                new int[]{R.layout.layout_controller_wrapper});
        sViewsWithIds = null;
    }

    public LayoutVideoStreamingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutVideoStreamingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (LayoutControllerWrapperBinding) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        this.imageThumbnail.setTag(null);
        // Registers the controller as contained in this binding, so its rebind requests go through
        // this binding.
        setContainedBinding(this.layoutController);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full refresh bit; the 0x3 mask in executeBindings includes it.
            mDirtyFlags = 0x2L;
        }
        // The controller is invalidated too, since its views hold values this binding does not
        // track.
        layoutController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The controller's pending work counts as well, because executeBindings runs it.
        return layoutController.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.playbackState == variableId) {
            setPlaybackState((RealmPlaybackState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPlaybackState(@Nullable RealmPlaybackState playbackState) {
        // Moves the slot 0 observation to the new state; with null the slot observes nothing.
        updateRegistration(0, playbackState);
        this.mPlaybackState = playbackState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playbackState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property of the observed state may be shown, so every change rebinds.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RealmPlaybackState playbackState = mPlaybackState;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no state the url is taken as empty, so the compare below always has a non-null
            // value to work on.
            String thumbnailUrl = playbackState != null ? playbackState.getThumbnailUrl() : "";
            // A timing change rebinds with the same url and skips the reload. mBoundThumbnailUrl
            // starts null, so the first url seen is always loaded.
            if (!thumbnailUrl.equals(mBoundThumbnailUrl)) {
                mBoundThumbnailUrl = thumbnailUrl;
                BindingKt.glideBindImage(this.imageThumbnail, thumbnailUrl,
                        R.drawable.drawable_music_placeholder, R.drawable.drawable_music_placeholder);
            }
            // The controller gets the state on each state change, even when the thumbnail stayed
            // the same.
            this.layoutController.setPlaybackState(playbackState);
        }
        // Runs outside the dirty check, so the controller's own pending changes bind even when
        // this binding had none.
        executeBindingsOn(layoutController);
    }
}
