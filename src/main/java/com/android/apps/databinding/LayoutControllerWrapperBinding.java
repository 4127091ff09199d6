/*
 * Declares the shared base for the controller wrapper layout: final fields hold the playback
 * buttons, seek bar, timing texts, toolbar and wrapper view, and three bindable variables (HD
 * flag, playback state, size state) are read through getters and written through abstract setters
 * that a concrete subclass implements. Static bind and inflate methods create an instance for
 * R.layout.layout_controller_wrapper. The variants without a component argument delegate to the
 * component-taking ones, passing DataBindingUtil's default component.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.apps.R;
import com.android.apps.realm.model.RealmPlaybackState;
import com.android.apps.services.music.floating.view.ViewVideoStreaming;

public abstract class LayoutControllerWrapperBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageButtonFullscreen;
    @NonNull
    public final ImageView imageButtonHd;
    @NonNull
    public final ImageView imageButtonNext;
    @NonNull
    public final ImageView imageButtonPrev;
    @NonNull
    public final ImageView imagePlayButton;
    @NonNull
    public final ConstraintLayout layoutControllerWrapper;
    /**
     * Bindable variables are protected so the subclass's setters can store them; the getters
     * return whatever was last stored, or null before any setter ran.
     */
    @SuppressWarnings("WeakerAccess")
    @Bindable
    protected Boolean mIsHD;
    @SuppressWarnings("WeakerAccess")
    @Bindable
    protected RealmPlaybackState mPlaybackState;
    @SuppressWarnings("WeakerAccess")
    @Bindable
    protected ViewVideoStreaming.SizeState mSizeState;
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public final AppCompatSeekBar seekBarProgress;
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public final TextView textDuration;
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public final TextView textTiming;
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public final Toolbar toolbarFloatingPlayer;

    /**
     * The subclass passes the mapped views in this fixed order, together with its local field
     * count for observable registrations.
     */
    protected LayoutControllerWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageButtonFullscreen
            , ImageView imageButtonHd
            , ImageView imageButtonNext
            , ImageView imageButtonPrev
            , ImageView imagePlayButton
            , ConstraintLayout layoutControllerWrapper
            , AppCompatSeekBar seekBarProgress
            , TextView textDuration
            , TextView textTiming
            , Toolbar toolbarFloatingPlayer
    ) {
        // The base constructor runs first; each view field is then assigned once and, being final,
        // never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButtonFullscreen = imageButtonFullscreen;
        this.imageButtonHd = imageButtonHd;
        this.imageButtonNext = imageButtonNext;
        this.imageButtonPrev = imageButtonPrev;
        this.imagePlayButton = imagePlayButton;
        this.layoutControllerWrapper = layoutControllerWrapper;
        this.seekBarProgress = seekBarProgress;
        this.textDuration = textDuration;
        this.textTiming = textTiming;
        this.toolbarFloatingPlayer = toolbarFloatingPlayer;
    }

    public static LayoutControllerWrapperBinding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutControllerWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutControllerWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated
    public static LayoutControllerWrapperBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on an already inflated view and casts it to this
        // type.
        return (LayoutControllerWrapperBinding) ViewDataBinding.bind(component, view, R.layout.layout_controller_wrapper);
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated
    @NonNull
    public static LayoutControllerWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the inflated layout is added to group; with false, group can
        // still supply layout parameters for the root.
        return (LayoutControllerWrapperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_controller_wrapper, group, attachToParent, component);
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated
    @NonNull
    public static LayoutControllerWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return (LayoutControllerWrapperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_controller_wrapper, null, false, component);
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public Boolean getIsHD() {
        // Returns the stored value without unboxing, so null means the flag was never set.
        return mIsHD;
    }

    public abstract void setIsHD(@Nullable Boolean IsHD);

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public RealmPlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public abstract void setPlaybackState(@Nullable RealmPlaybackState PlaybackState);

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public ViewVideoStreaming.SizeState getSizeState() {
        return mSizeState;
    }

    public abstract void setSizeState(@Nullable ViewVideoStreaming.SizeState SizeState);
}
