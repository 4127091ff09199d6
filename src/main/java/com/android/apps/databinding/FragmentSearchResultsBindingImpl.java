/*
 * Binds the search-results screen to a SearchFragmentViewModel but checks only whether its state
 * equals SEARCHING. Setting the view model or a change in the state LiveData sets a dirty bit and
 * requests a rebind. executeBindings then re-registers on the current LiveData, reads its value,
 * and derives two opposite flags, one for the results list and one for the linear layout in slot
 * 1. The bits are 0x1 state, 0x2 view model and 0x4 full invalidation.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lanstudio.free.music.R;
import com.android.apps.BR;

public class FragmentSearchResultsBindingImpl extends FragmentSearchResultsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.apps.R.id.toolbar_fragment_search_result, 4);
        sViewsWithIds.put(com.android.apps.R.id.search_view_fragment_search_result, 5);
        sViewsWithIds.put(R.id.image_loading, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSearchResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSearchResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, used for the state LiveData. The
        // view in slot 5 is passed as a TextView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.listResults.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the single mask 0x7, so a full invalidation recomputes both
                // flags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any ID other than viewModel returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.android.apps.views.fragments.child.search.SearchFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.apps.views.fragments.child.search.SearchFragmentViewModel ViewModel) {
        // The view model itself is not observed; its state LiveData is registered during the next
        // executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State> ViewModelState, int fieldId) {
        // LiveData updates arrive as BR._all, so each new state value marks bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.apps.views.fragments.child.search.SearchFragmentViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State> viewModelState = null;
        com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State viewModelStateGetValue = null;
        boolean viewModelStateSearching = false;
        boolean viewModelStateNotSearching = false;

        // With no view model or no value yet, the state is null, which makes searching false and
        // notSearching true.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // Moves the slot-0 observer to the current view model's state LiveData, or
                    // clears it when there is none.
                    updateLiveDataRegistration(0, viewModelState);

                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateGetValue = viewModelState.getValue();
                    }

                    // read viewModel.state.getValue() != com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State.SEARCHING
                    viewModelStateNotSearching = (viewModelStateGetValue) != (com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State.SEARCHING);
                    // read viewModel.state.getValue() == com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State.SEARCHING
                    viewModelStateSearching = (viewModelStateGetValue) == (com.android.apps.views.fragments.child.search.SearchFragmentViewModel.State.SEARCHING);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The two flags are complements, so exactly one view receives true. While SEARCHING,
            // listResults gets true and the layout false; in any other state, null included, the
            // reverse holds.
            com.android.apps.components.binding.BindingKt.visibleUnless(this.listResults, viewModelStateSearching);
            com.android.apps.components.binding.BindingKt.visibleUnless(this.mboundView1, viewModelStateNotSearching);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
