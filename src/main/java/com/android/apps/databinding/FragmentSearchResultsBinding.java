/*
 * Declares the views and the view-model variable that a concrete binding subclass fills. The
 * subclass's constructor passes the views it found to the protected constructor, and its
 * setViewModel stores the model in mViewModel, which getViewModel reads back.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the fragment_search_results layout: the search results screen. It exposes each
 * bound view as a field and holds the bindable variables; the Impl decides how they reach the
 * views.
 */
public abstract class FragmentSearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageLoading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listResults;

  /**
   * Unlike on the search screen, this search-view field is a TextView.
   */
  @NonNull
  public final android.widget.TextView searchViewFragmentSearchResult;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarFragmentSearchResult;

  /**
   * Holds whatever the subclass's setViewModel last stored; it stays null until that runs.
   */
  @Bindable
  protected com.android.apps.views.fragments.child.search.SearchFragmentViewModel mViewModel;

  /**
   * The bindingComponent, root and local field count go unchanged to ViewDataBinding; the views
   * become final fields that cannot be reassigned.
   */
  protected FragmentSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageLoading,
      androidx.recyclerview.widget.RecyclerView listResults,
      android.widget.TextView searchViewFragmentSearchResult,
      androidx.appcompat.widget.Toolbar toolbarFragmentSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLoading = imageLoading;
    this.listResults = listResults;
    this.searchViewFragmentSearchResult = searchViewFragmentSearchResult;
    this.toolbarFragmentSearchResult = toolbarFragmentSearchResult;
  }

  public abstract void setViewModel(@Nullable com.android.apps.views.fragments.child.search.SearchFragmentViewModel viewModel);

  @Nullable
  public com.android.apps.views.fragments.child.search.SearchFragmentViewModel getViewModel() {
    return mViewModel;
  }
}
