/*
 * Binds the header of an action menu: title, subtitle, thumbnail URL and a default thumbnail
 * integer feed an image and two text views inside a NestedScrollView. Setters mark bits in
 * mDirtyFlags (title 0x1, subtitle 0x2, thumbnail 0x4, default 0x8, all 0x10) and request a
 * rebind. executeBindings snapshots and clears them under the lock and updates each view only when
 * a bit in its mask is set. The action list RecyclerView is handed to the base class and has no
 * expressions bound here.
 */
package com.android.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.apps.BR;
import com.android.apps.components.binding.BindingKt;

import lanstudio.free.music.R;

public class LayoutActionMenuBindingImpl extends LayoutActionMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The list RecyclerView is found by its id rather than a binding tag, and lands in slot 4
        // of the five slots mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_actions, 4);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * All bits set at construction; invalidateAll then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public LayoutActionMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutActionMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        // Slots 0 to 3 are the scroll root, image, title and subtitle, and their binding tags are
        // cleared after mapping; slot 4, matched by id, is left alone.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the all-bit, which every mask in executeBindings includes, so the first pass
            // writes every bound view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false without changing state; a value of the wrong type fails the
        // cast.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (BR.thumbnail == variableId) {
            setThumbnail((java.lang.String) variable);
        } else if (BR.defaultThumbnail == variableId) {
            setDefaultThumbnail((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setThumbnail(@Nullable java.lang.String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }

    @Override
    public void setDefaultThumbnail(@Nullable java.lang.Integer DefaultThumbnail) {
        // The default is a boxed Integer and may be null; executeBindings unboxes it to 0 in that
        // case.
        this.mDefaultThumbnail = DefaultThumbnail;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.defaultThumbnail);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.String thumbnail = mThumbnail;
        java.lang.Integer defaultThumbnailCastDynamicUtilConvertColorToDrawableDefaultThumbnail = null;
        java.lang.Integer defaultThumbnail = mDefaultThumbnail;
        boolean subtitleNull = false;

        // Mask 0x1c is thumbnail, default thumbnail and the all-bit, since both values feed the
        // same image call; a change to either reloads the image.
        if ((dirtyFlags & 0x1cL) != 0) {

            defaultThumbnailCastDynamicUtilConvertColorToDrawableDefaultThumbnail = defaultThumbnail;
        }

        if ((dirtyFlags & 0x12L) != 0) {

            // read subtitle == null
            subtitleNull = (subtitle) == (null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

             // Passes the URL, a fixed 0, and the default thumbnail unboxed, where null becomes 0.
             BindingKt.glideBindImage(this.mboundView1,thumbnail, 0, ViewDataBinding.safeUnbox(defaultThumbnailCastDynamicUtilConvertColorToDrawableDefaultThumbnail));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Mask 0x11 is title plus the all-bit.
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }

        if ((dirtyFlags & 0x12L) != 0) {

            BindingKt.visibleUnless(mboundView3, subtitleNull);

            TextViewBindingAdapter.setText(this.mboundView3, subtitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is registered and this returns false for any
        // input.
        return false;
    }
}
