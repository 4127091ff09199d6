/*
 * Binds four nullable variables to a layout rooted in a CoordinatorLayout. A title goes to both a
 * collapsing toolbar and a text view, and a thumbnail is loaded into an image view together with a
 * placeholder and a default resource. Each setter stores its value, ORs one bit into mDirtyFlags
 * under the instance lock and requests a rebind. executeBindings later takes and clears those bits
 * and updates only the views they cover. The constructor ends with invalidateAll, so the first
 * pass applies every binding.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lanstudio.free.music.R;
import com.android.apps.BR;

public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 4 to 9, which hold views that have no expressions and are
        // found by id. Slots 0 to 3 hold the views with expressions, which are found through their
        // binding tags; that is why only those four get setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.indicator_view, 4);
        sViewsWithIds.put(R.id.list_items, 5);
        sViewsWithIds.put(R.id.button_shuffle_play, 6);
        sViewsWithIds.put(com.android.apps.R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.image_button_more_action, 8);
        sViewsWithIds.put(R.id.toolbar_fragment_playlist_details, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Bits are 0x1 title, 0x2 defaultRes, 0x4 placeholder, 0x8 thumbnail and 0x10 full rebind. The
     * value is all ones until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, which cover indexes 0 to 9 as cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // The binding tags are needed only by mapBindings, so they are cleared once the views are
        // mapped.
        this.collapsingToolbarFragmentDetails.setTag(null);
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing into them, using the rebind bit that both masks in
        // executeBindings include.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was not taken. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.defaultRes == variableId) {
            setDefaultRes((Integer) variable);
        }
        else if (BR.placeholder == variableId) {
            setPlaceholder((Integer) variable);
        }
        else if (BR.thumbnail == variableId) {
            setThumbnail((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Only the dirty bit is guarded by the lock. executeBindings reads the field after it
        // takes the bits, so the latest value is the one applied.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setDefaultRes(@Nullable Integer DefaultRes) {
        this.mDefaultRes = DefaultRes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.defaultRes);
        super.requestRebind();
    }
    @Override
    public void setPlaceholder(@Nullable Integer Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    @Override
    public void setThumbnail(@Nullable String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Integer defaultRes = mDefaultRes;
        java.lang.Integer placeholder = mPlaceholder;
        java.lang.String thumbnail = mThumbnail;

        long titleDirty = dirtyFlags & 0x11L;
        // Any change to defaultRes, placeholder or thumbnail reloads the image with all three
        // values. Example: after only setThumbnail, dirtyFlags is 0x8, so titleDirty is 0 and the
        // title is left alone, while imageDirty is 0x8.
        long imageDirty = dirtyFlags & 0x1eL;
        int defaultResValue = 0;
        int placeholderValue = 0;
        if (imageDirty != 0) {
            // safeUnbox turns a null Integer into 0, so a missing defaultRes or placeholder
            // reaches glideBindImage as 0.
            defaultResValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultRes);
            placeholderValue = androidx.databinding.ViewDataBinding.safeUnbox(placeholder);
        }
        if (titleDirty != 0) {
            // The same title feeds both the toolbar and textTitle, so the two always change
            // together.
            this.collapsingToolbarFragmentDetails.setTitle(title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, title);
        }
        if (imageDirty != 0) {
            com.android.apps.components.binding.BindingKt.glideBindImage(this.imageThumbnail, thumbnail, placeholderValue, defaultResValue);
        }
    }
}
