package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the fragment_search layout: the search screen: loading image, result list,
 * suggestion list, search view and toolbar. It exposes each bound view as a field and holds the
 * bindable variables; the Impl decides how they reach the views.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageLoading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listResults;

  @NonNull
  public final android.widget.ListView listSuggestions;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchViewFragmentSearch;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarFragmentSearch;

  @Bindable
  protected com.android.apps.views.fragments.child.search.SearchFragmentViewModel mViewModel;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageLoading,
      androidx.recyclerview.widget.RecyclerView listResults,
      android.widget.ListView listSuggestions,
      androidx.appcompat.widget.SearchView searchViewFragmentSearch,
      androidx.appcompat.widget.Toolbar toolbarFragmentSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLoading = imageLoading;
    this.listResults = listResults;
    this.listSuggestions = listSuggestions;
    this.searchViewFragmentSearch = searchViewFragmentSearch;
    this.toolbarFragmentSearch = toolbarFragmentSearch;
  }

  public abstract void setViewModel(@Nullable com.android.apps.views.fragments.child.search.SearchFragmentViewModel viewModel);

  @Nullable
  public com.android.apps.views.fragments.child.search.SearchFragmentViewModel getViewModel() {
    return mViewModel;
  }
}
