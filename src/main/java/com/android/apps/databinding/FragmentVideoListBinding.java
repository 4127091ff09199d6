package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the fragment_video_list layout: a playlist, channel or stored playlist screen:
 * collapsing header with thumbnail and title, shuffle button and song list. It exposes each bound
 * view as a field and holds the bindable variables; the Impl decides how they reach the views.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views the subclass passes in.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.TextView buttonShufflePlay;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarFragmentDetails;

  @NonNull
  public final android.widget.ImageView imageButtonMoreAction;

  @NonNull
  public final android.widget.ImageView imageThumbnail;

  @NonNull
  public final com.github.ybq.android.spinkit.SpinKitView indicatorView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listItems;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarFragmentPlaylistDetails;

  /**
   * The four variables are boxed types, so null stands for a variable that has not been set. The
   * subclass's setters store into them and the getters read them back.
   */
  @Bindable
  protected String mTitle;

  /**
   * Integer rather than int, so a resource id can be absent (null) instead of 0.
   */
  @Bindable
  protected Integer mDefaultRes;

  @Bindable
  protected Integer mPlaceholder;

  @Bindable
  protected String mThumbnail;

  /**
   * The nine views arrive in the same order as the fields and are stored as they are.
   */
  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      android.widget.TextView buttonShufflePlay,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarFragmentDetails,
      android.widget.ImageView imageButtonMoreAction,
      android.widget.ImageView imageThumbnail,
      com.github.ybq.android.spinkit.SpinKitView indicatorView,
      androidx.recyclerview.widget.RecyclerView listItems,
      android.widget.TextView textTitle,
      androidx.appcompat.widget.Toolbar toolbarFragmentPlaylistDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonShufflePlay = buttonShufflePlay;
    this.collapsingToolbarFragmentDetails = collapsingToolbarFragmentDetails;
    this.imageButtonMoreAction = imageButtonMoreAction;
    this.imageThumbnail = imageThumbnail;
    this.indicatorView = indicatorView;
    this.listItems = listItems;
    this.textTitle = textTitle;
    this.toolbarFragmentPlaylistDetails = toolbarFragmentPlaylistDetails;
  }

  /**
   * Abstract, so the subclass decides how a new title reaches textTitle and whether it stores it
   * in mTitle.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The subclass applies the change; getDefaultRes returns only what it stored.
   */
  public abstract void setDefaultRes(@Nullable Integer defaultRes);

  @Nullable
  public Integer getDefaultRes() {
    return mDefaultRes;
  }

  public abstract void setPlaceholder(@Nullable Integer placeholder);

  @Nullable
  public Integer getPlaceholder() {
    return mPlaceholder;
  }

  /**
   * The thumbnail url reaches imageThumbnail only through the subclass's binding code.
   */
  public abstract void setThumbnail(@Nullable String thumbnail);

  @Nullable
  public String getThumbnail() {
    return mThumbnail;
  }
}
