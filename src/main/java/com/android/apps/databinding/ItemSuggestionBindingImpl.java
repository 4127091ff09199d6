/*
 * Binds one suggestion row: an integer resId and a text string are stored by setters, each marking
 * its bit in mDirtyFlags (resId 0x1, text 0x2, all 0x4) and asking for a rebind. executeBindings
 * takes and clears the flags under the lock, then updates the icon and the text view only when
 * their own bit or the all-bit is set.
 */
package com.android.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.apps.BR;

public class ItemSuggestionBindingImpl extends ItemSuggestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: 0 the root RelativeLayout, 1 the icon, 2 the text; views are located
        // by binding tags since no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.icon1.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        // Sets flags to 0x4 so the first pass writes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Only resId and text are accepted; other ids return false without touching state, and a
        // wrong value type fails the cast.
        boolean variableSet = true;
        if (BR.resId == variableId) {
            setResId((java.lang.Integer) variable);
        } else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setResId(@Nullable java.lang.Integer ResId) {
        this.mResId = ResId;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resId);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    /**
     * All bits set until invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing observable is registered and field changes never
        // dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer resIdCastDynamicUtilConvertColorToDrawableResId = null;
        java.lang.Integer resId = mResId;
        java.lang.String text = mText;

        // Mask 0x5 is resId plus the all-bit.
        if ((dirtyFlags & 0x5L) != 0) {

            resIdCastDynamicUtilConvertColorToDrawableResId = resId;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The integer goes through convertColorToDrawable, so it is treated as a color value
            // for a color drawable; a null resId unboxes to 0.
            ImageViewBindingAdapter.setImageDrawable(this.icon1, Converters.convertColorToDrawable(safeUnbox(resIdCastDynamicUtilConvertColorToDrawableResId)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Mask 0x6 is text plus the all-bit; for example a later setResId alone sets 0x1,
            // which misses this mask, so the text is left untouched.
            TextViewBindingAdapter.setText(this.text1, text);
        }
    }

}
