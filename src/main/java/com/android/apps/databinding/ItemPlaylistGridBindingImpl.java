/*
 * Binds a title and a thumbnail to a ConstraintLayout cell holding one image view and one text
 * view. The image is loaded from the thumbnail URL and the placeholder, and 0 is always passed as
 * the last glideBindImage argument. Setters store a value, set a dirty bit under the lock and
 * request a rebind. executeBindings then applies only the groups those bits select.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.apps.BR;

/**
 * Dirty bits are 0x1 title, 0x2 placeholder, 0x4 thumbnail and 0x8 full rebind. Example:
 * setThumbnail alone gives 0x4, so imageDirty is 0x4 and titleDirty is 0.
 */
public class ItemPlaylistGridBindingImpl extends ItemPlaylistGridBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root and both bound children are found by binding tag, none by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemPlaylistGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the image at 1 and the title text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPlaylistGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, which both masks in executeBindings include, so the
                // first pass sets both the text and the image.
                mDirtyFlags = 0x8L;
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
        // Returns false for ids other than title, placeholder and thumbnail, and a value of the
        // wrong type fails its cast.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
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
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setPlaceholder(@Nullable Integer Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    @Override
    public void setThumbnail(@Nullable String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing in one locked step means a setter that runs during the pass
        // schedules another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Integer placeholder = mPlaceholder;
        java.lang.String thumbnail = mThumbnail;

        long titleDirty = dirtyFlags & 0x9L;
        long imageDirty = dirtyFlags & 0xeL;
        int placeholderValue = 0;
        if (imageDirty != 0) {
            // safeUnbox maps a null placeholder to 0 before it reaches glideBindImage.
            placeholderValue = androidx.databinding.ViewDataBinding.safeUnbox(placeholder);
        }
        if (imageDirty != 0) {
            // A placeholder change alone (0x2) reloads the image with the current thumbnail,
            // because the placeholder and the URL share one mask.
            com.android.apps.components.binding.BindingKt.glideBindImage(this.imageThumbnail, thumbnail, placeholderValue, 0);
        }
        if (titleDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, title);
        }
    }
}
