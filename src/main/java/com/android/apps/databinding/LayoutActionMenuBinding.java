package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the layout_action_menu layout: the action menu sheet: a header (thumbnail,
 * title, subtitle) over the list of actions. It exposes each bound view as a field and holds the
 * bindable variables; the Impl decides how they reach the views.
 */
public abstract class LayoutActionMenuBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listActions;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mThumbnail;

  @Bindable
  protected Integer mDefaultThumbnail;

  protected LayoutActionMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView listActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listActions = listActions;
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

  public abstract void setDefaultThumbnail(@Nullable Integer defaultThumbnail);

  @Nullable
  public Integer getDefaultThumbnail() {
    return mDefaultThumbnail;
  }
}
