package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the item_suggestion layout: one search suggestion: icon and text
 * (android:id/icon1 and android:id/text1). It exposes each bound view as a field and holds the
 * bindable variables; the Impl decides how they reach the views.
 */
public abstract class ItemSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon1;

  @NonNull
  public final android.widget.TextView text1;

  @Bindable
  protected Integer mResId;

  @Bindable
  protected String mText;

  protected ItemSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon1,
      android.widget.TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon1 = icon1;
    this.text1 = text1;
  }

  public abstract void setResId(@Nullable Integer resId);

  @Nullable
  public Integer getResId() {
    return mResId;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }
}
