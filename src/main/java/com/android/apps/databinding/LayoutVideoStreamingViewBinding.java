/*
 * Declares the picture view, the included controller's binding and the one bindable value of the
 * floating player's layout, leaving setPlaybackState to the generated subclass. inflate is the way
 * to build one. Callers reach the controller's views through layoutController.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.apps.R;
import com.android.apps.realm.model.RealmPlaybackState;

/**
 * Base binding for layout_video_streaming_view: the floating player's picture and its included
 * controller (layout_controller_wrapper).
 */
public abstract class LayoutVideoStreamingViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageThumbnail;

    @NonNull
    public final LayoutControllerWrapperBinding layoutController;

    /**
     * The subclass's setter stores the value here, and getPlaybackState reads it back.
     */
    @Bindable
    protected RealmPlaybackState mPlaybackState;

    protected LayoutVideoStreamingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView imageThumbnail, LayoutControllerWrapperBinding layoutController) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageThumbnail = imageThumbnail;
        this.layoutController = layoutController;
    }

    public abstract void setPlaybackState(@Nullable RealmPlaybackState playbackState);

    @Nullable
    public RealmPlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    @NonNull
    public static LayoutVideoStreamingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class for this layout id; attachToRoot decides whether
        // the new view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_video_streaming_view, root, attachToRoot);
    }
}
