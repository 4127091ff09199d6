/*
 * Binds one song row: five nullable variables (duration, drag flag, title, subtitle, thumbnail)
 * are stored by their setters, and each setter sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later pushes only the changed values into the views. Bit 0x20 stands for
 * "everything"; invalidateAll sets it at construction, so the first pass writes every view. The
 * flag word is only read or changed under the instance lock, while the views are only touched
 * inside executeBindings.
 */
package com.android.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.apps.BR;
import com.android.apps.R;
import com.android.apps.components.binding.BindingKt;

public class ItemSongBindingImpl extends ItemSongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout from slot 0 of the mapped views; it has no bound expression and is
     * only used here to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for six view slots (indices 0 to 5); with no included layouts and no id
        // table, views are located by their binding tags rather than by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the tag each bound view carried, which mapBindings used to place it in its slot;
        // slot order is 0 root, 1 drag button, 2 thumbnail, 3 action button, 4 title, 5 subtitle.
        this.buttonAction.setTag(null);
        this.buttonDrag.setTag(null);
        this.imageSongThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // Marks every binding as pending so the first pass fills all views from the current, still
        // null, variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x20 alone matches every mask in
            // executeBindings, so all views are rewritten.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a value changed since the last executeBindings, which is where the
            // flags go back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id; an unknown id returns false and leaves all state unchanged, and a
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.duration == variableId) {
            setDuration((java.lang.String) variable);
        } else if (BR.dragEnable == variableId) {
            setDragEnable((java.lang.Boolean) variable);
        } else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (BR.thumbnail == variableId) {
            setThumbnail((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        // Each setter follows the same order: store the value, set its bit under the lock, notify
        // property listeners, then schedule a rebind; the bits are duration 0x1, drag 0x2, title
        // 0x4, subtitle 0x8, thumbnail 0x10.
        this.mDuration = Duration;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.duration);
        super.requestRebind();
    }

    @Override
    public void setDragEnable(@Nullable java.lang.Boolean DragEnable) {
        this.mDragEnable = DragEnable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dragEnable);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setThumbnail(@Nullable java.lang.String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }

    /**
     * Starts with all bits set; the constructor body then narrows it to 0x20 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so no observable fields are registered
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so a setter called during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String durationJavaLangString = mDuration;
        java.lang.Boolean dragEnable = mDragEnable;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.String textSubtitleResourcesGetStringSongSubTitleDurationSubtitle = null;
        java.lang.String glideThumbnail = mThumbnail;

        // Mask 0x29 is duration, subtitle and the all-bit, because the subtitle text is formatted
        // from both; for example setTitle alone leaves flags at 0x4, which misses this mask, so
        // the string is not rebuilt.
        if ((dirtyFlags & 0x29L) != 0) {

            // read textSubtitle.getResources().getString(R.string.song_sub_title, duration, subtitle)
            textSubtitleResourcesGetStringSongSubTitleDurationSubtitle = textSubtitle.getResources().getString(R.string.song_sub_title, durationJavaLangString, subtitle);
        }
        boolean dragEnableBoolean = false;
        boolean dragEnableBooleanViewVISIBLEViewGONE = false;

        // safeUnbox turns a null dragEnable into false, so before any flag is set the action
        // button gets false and the drag button true.
        if ((dirtyFlags & 0x22L) != 0) {

            // read safeUnbox(dragEnable)
            dragEnableBoolean = ViewDataBinding.safeUnbox(dragEnable);
            // read !safeUnbox(dragEnable)
            dragEnableBooleanViewVISIBLEViewGONE = !dragEnableBoolean;

        }
        // Both buttons are updated under the same mask and always receive opposite flags.
        if ((dirtyFlags & 0x22L) != 0) {

            BindingKt.visibleUnless(buttonAction,dragEnableBoolean);

            BindingKt.visibleUnless(buttonDrag,dragEnableBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The thumbnail reloads only when its own bit 0x10 or the all-bit is set.
            BindingKt.glideBindImage(imageSongThumbnail, glideThumbnail,0,0);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.textSubtitle, textSubtitleResourcesGetStringSongSubTitleDurationSubtitle);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Mask 0x24 is title plus the all-bit; the title is written as stored, null included.
            TextViewBindingAdapter.setText(this.textTitle, title);
        }
    }

}
