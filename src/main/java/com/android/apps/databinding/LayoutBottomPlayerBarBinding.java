package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the layout_bottom_player_bar layout: the bottom player bar (a merge layout):
 * thumbnail, play button, loading indicator, progress, title and subtitle. It exposes each bound
 * view as a field and holds the bindable variables; the Impl decides how they reach the views.
 */
public abstract class LayoutBottomPlayerBarBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final android.widget.ImageView imageButtonPlayback;

  @NonNull
  public final android.widget.ImageView imageSongThumbnail;

  @NonNull
  public final com.github.ybq.android.spinkit.SpinKitView indicatorView;

  @NonNull
  public final android.widget.ProgressBar progressTiming;

  @NonNull
  public final android.widget.TextView textSubtitle;

  @NonNull
  public final android.widget.TextView textTitle;

  @Bindable
  protected com.android.apps.realm.model.RealmPlaybackState mPlaybackState;

  protected LayoutBottomPlayerBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Guideline guideline,
      android.widget.ImageView imageButtonPlayback,
      android.widget.ImageView imageSongThumbnail,
      com.github.ybq.android.spinkit.SpinKitView indicatorView,
      android.widget.ProgressBar progressTiming,
      android.widget.TextView textSubtitle,
      android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imageButtonPlayback = imageButtonPlayback;
    this.imageSongThumbnail = imageSongThumbnail;
    this.indicatorView = indicatorView;
    this.progressTiming = progressTiming;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  public abstract void setPlaybackState(@Nullable com.android.apps.realm.model.RealmPlaybackState playbackState);

  @Nullable
  public com.android.apps.realm.model.RealmPlaybackState getPlaybackState() {
    return mPlaybackState;
  }
}
