/*
 * Holds the five row views and the bindable values for a generated subclass. The constructor
 * stores the views it is given. Each abstract setter leaves storing and pushing its value to that
 * subclass. Each getter only returns its field as it stands.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the item_song layout: one song row: drag handle, thumbnail, action button,
 * title and subtitle. It exposes each bound view as a field and holds the bindable variables; the
 * Impl decides how they reach the views.
 */
public abstract class ItemSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView buttonAction;

  @NonNull
  public final android.widget.ImageView buttonDrag;

  @NonNull
  public final android.widget.ImageView imageSongThumbnail;

  @NonNull
  public final android.widget.TextView textSubtitle;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * The base class keeps this string exactly as handed over and does no parsing or formatting of
   * it.
   */
  @Bindable
  protected String mDuration;

  /**
   * Boxed, so it can be null as well as true or false.
   */
  @Bindable
  protected Boolean mDragEnable;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mThumbnail;

  protected ItemSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView buttonAction,
      android.widget.ImageView buttonDrag,
      android.widget.ImageView imageSongThumbnail,
      android.widget.TextView textSubtitle,
      android.widget.TextView textTitle) {
    // The local field count passed up is the number of observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.buttonDrag = buttonDrag;
    this.imageSongThumbnail = imageSongThumbnail;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  /**
   * Storing the value in mDuration is left to the subclass; getDuration only reads that field.
   */
  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return mDuration;
  }

  public abstract void setDragEnable(@Nullable Boolean dragEnable);

  @Nullable
  public Boolean getDragEnable() {
    return mDragEnable;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setThumbnail(@Nullable String thumbnail);

  @Nullable
  public String getThumbnail() {
    return mThumbnail;
  }
}
