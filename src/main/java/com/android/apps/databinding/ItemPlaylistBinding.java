/*
 * Base for a playlist row binding: the protected constructor keeps the four views, and each
 * bindable variable has an abstract setter for the subclass and a getter for the stored value.
 * PlaylistItemAdapter sets only the title, the thumbnail and hideActionButton, so songCount and
 * type keep whatever the binding already holds.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the item_playlist layout: one playlist row: thumbnail, action button, title and
 * song count. It exposes each bound view as a field and holds the bindable variables; the Impl
 * decides how they reach the views.
 */
public abstract class ItemPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView buttonAction;

  @NonNull
  public final android.widget.ImageView imageThumbnail;

  @NonNull
  public final android.widget.TextView textSubtitle;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * Boxed, so null means no count has been set.
   */
  @Bindable
  protected Integer mSongCount;

  @Bindable
  protected String mThumbnail;

  @Bindable
  protected String mTitle;

  /**
   * Remains null unless setType is called.
   */
  @Bindable
  protected com.android.apps.realm.model.RealmPlaylist.PlaylistType mType;

  /**
   * PlaylistItemAdapter passes its Kotlin Boolean flag here, where it is boxed.
   */
  @Bindable
  protected Boolean mHideActionButton;

  /**
   * The views arrive in field order and are kept as final fields.
   */
  protected ItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView buttonAction,
      android.widget.ImageView imageThumbnail,
      android.widget.TextView textSubtitle,
      android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.imageThumbnail = imageThumbnail;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  public abstract void setSongCount(@Nullable Integer songCount);

  @Nullable
  public Integer getSongCount() {
    return mSongCount;
  }

  public abstract void setThumbnail(@Nullable String thumbnail);

  @Nullable
  public String getThumbnail() {
    return mThumbnail;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setType(@Nullable com.android.apps.realm.model.RealmPlaylist.PlaylistType type);

  @Nullable
  public com.android.apps.realm.model.RealmPlaylist.PlaylistType getType() {
    return mType;
  }

  /**
   * The subclass decides how the flag changes the action button.
   */
  public abstract void setHideActionButton(@Nullable Boolean hideActionButton);

  @Nullable
  public Boolean getHideActionButton() {
    return mHideActionButton;
  }
}
