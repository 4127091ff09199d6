package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the item_playlist_grid layout: one playlist cell of a grid: thumbnail and
 * title. It exposes each bound view as a field and holds the bindable variables; the Impl decides
 * how they reach the views.
 */
public abstract class ItemPlaylistGridBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageThumbnail;

  @NonNull
  public final android.widget.TextView textTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mPlaceholder;

  @Bindable
  protected String mThumbnail;

  protected ItemPlaylistGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageThumbnail,
      android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageThumbnail = imageThumbnail;
    this.textTitle = textTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setPlaceholder(@Nullable Integer placeholder);

  @Nullable
  public Integer getPlaceholder() {
    return mPlaceholder;
  }

  public abstract void setThumbnail(@Nullable String thumbnail);

  @Nullable
  public String getThumbnail() {
    return mThumbnail;
  }
}
