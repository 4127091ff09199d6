/*
 * Declares the typed handle for the now-playing screen layout. It holds final references to the
 * layout's buttons, seek bar, text labels, loading indicator and frames, plus the two bindable
 * variables, a playback state and a view model, that drive them. The setters are abstract, so a
 * concrete subclass decides how assigning a variable schedules a rebind; the getters here only
 * return the stored field. Callers get an instance from the static inflate or bind factories,
 * which all resolve against the fragment_now_playing layout and, unless given a component, the
 * default binding component.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.apps.R;
import com.android.apps.realm.model.RealmPlaybackState;
import com.android.apps.views.fragments.child.nowplaying.NowPlayingViewModel;
import com.github.ybq.android.spinkit.SpinKitView;

public abstract class FragmentNowPlayingBinding extends ViewDataBinding {
  /**
   * Every view field is assigned exactly once, in the constructor, from views the subclass has
   * already located in the inflated hierarchy.
   */
  @NonNull
  public final ImageView buttonLyrics;

  @NonNull
  public final FrameLayout frameWrapper;

  @NonNull
  public final ImageView imageButtonFullscreen;

  @NonNull
  public final ImageView imageButtonMoreAction;

  @NonNull
  public final ImageView imageButtonNext;

  @NonNull
  public final ImageView imageButtonNextTen;

  @NonNull
  public final ImageView imageButtonPlayback;

  @NonNull
  public final ImageView imageButtonPrev;

  @NonNull
  public final ImageView imageButtonPrevTen;

  @NonNull
  public final ImageView imageButtonQueue;

  @NonNull
  public final ImageView imageButtonRecord;

  @NonNull
  public final ImageView imageButtonRepeat;

  @NonNull
  public final SpinKitView indicatorView;

  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTimingEnd;

  @NonNull
  public final TextView textTimingStart;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout viewVideo;

  /**
   * Only the subclass setter writes this field; it stays null until a playback state is set, and
   * the getter returns whatever was last assigned.
   */
  @Bindable
  protected RealmPlaybackState mPlaybackState;

  @Bindable
  protected NowPlayingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register
   * listeners in; FragmentNowPlayingBindingImpl passes three.
   */
  protected FragmentNowPlayingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonLyrics, FrameLayout frameWrapper, ImageView imageButtonFullscreen,
      ImageView imageButtonMoreAction, ImageView imageButtonNext, ImageView imageButtonNextTen,
      ImageView imageButtonPlayback, ImageView imageButtonPrev, ImageView imageButtonPrevTen,
      ImageView imageButtonQueue, ImageView imageButtonRecord, ImageView imageButtonRepeat,
      SpinKitView indicatorView, SeekBar seekbarProgress, TextView textSubtitle,
      TextView textTimingEnd, TextView textTimingStart, TextView textTitle, FrameLayout viewVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLyrics = buttonLyrics;
    this.frameWrapper = frameWrapper;
    this.imageButtonFullscreen = imageButtonFullscreen;
    this.imageButtonMoreAction = imageButtonMoreAction;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonNextTen = imageButtonNextTen;
    this.imageButtonPlayback = imageButtonPlayback;
    this.imageButtonPrev = imageButtonPrev;
    this.imageButtonPrevTen = imageButtonPrevTen;
    this.imageButtonQueue = imageButtonQueue;
    this.imageButtonRecord = imageButtonRecord;
    this.imageButtonRepeat = imageButtonRepeat;
    this.indicatorView = indicatorView;
    this.seekbarProgress = seekbarProgress;
    this.textSubtitle = textSubtitle;
    this.textTimingEnd = textTimingEnd;
    this.textTimingStart = textTimingStart;
    this.textTitle = textTitle;
    this.viewVideo = viewVideo;
  }

  public abstract void setPlaybackState(@Nullable RealmPlaybackState playbackState);

  @Nullable
  public RealmPlaybackState getPlaybackState() {
    return mPlaybackState;
  }

  public abstract void setViewModel(@Nullable NowPlayingViewModel viewModel);

  @Nullable
  public NowPlayingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the deprecated overload passes a null root and attachToRoot false, so
    // the view is inflated detached and no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNowPlayingBinding>inflateInternal(inflater, R.layout.fragment_now_playing, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload above, with the layout fixed to
    // fragment_now_playing; root and attachToRoot keep their LayoutInflater meaning, so passing
    // true adds the inflated tree to root.
    return ViewDataBinding.<FragmentNowPlayingBinding>inflateInternal(inflater, R.layout.fragment_now_playing, root, attachToRoot, component);
  }

  public static FragmentNowPlayingBinding bind(@NonNull View view) {
    // bind wraps a view that was already inflated instead of inflating a new one; the cast in the
    // overload below expects that view to come from fragment_now_playing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNowPlayingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNowPlayingBinding)bind(component, view, R.layout.fragment_now_playing);
  }
}
