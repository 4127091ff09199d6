package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the item_queue_song layout: one queue row: playing/drag icon, title and
 * duration with artist. It exposes each bound view as a field and holds the bindable variables;
 * the Impl decides how they reach the views.
 */
public abstract class ItemQueueSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageButtonAction;

  @NonNull
  public final android.widget.TextView textLine1;

  @NonNull
  public final android.widget.TextView textLine2;

  @Bindable
  protected com.android.apps.realm.model.RealmSong mSong;

  @Bindable
  protected Boolean mIsPlaying;

  protected ItemQueueSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageButtonAction,
      android.widget.TextView textLine1,
      android.widget.TextView textLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonAction = imageButtonAction;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
  }

  public abstract void setSong(@Nullable com.android.apps.realm.model.RealmSong song);

  @Nullable
  public com.android.apps.realm.model.RealmSong getSong() {
    return mSong;
  }

  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  @Nullable
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }
}
