/*
 * Binds five nullable variables of a playlist row to four views. These are a title, a subtitle
 * built as a plural string from a song count, a thumbnail chosen from a URL and a playlist type,
 * and an action button whose icon depends on hideActionButton. Setters store the value, set one
 * dirty bit under the lock and request a rebind. executeBindings snapshots the bits and derives
 * text, drawable and visibility only for the groups whose masks match, then applies them. Subtitle
 * visibility is recomputed whenever either the type or the song count changes.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.apps.BR;
import com.android.apps.R;

public class ItemPlaylistBindingImpl extends ItemPlaylistBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is found through its binding tag, not by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits are 0x1 songCount, 0x2 thumbnail, 0x4 title, 0x8 type, 0x10 hideActionButton and 0x20
     * full rebind. Bits 0x40 and above are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 and the four bound children at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.buttonAction.setTag(null);
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the rebind bit, which every mask in executeBindings contains, so the
                // next pass refreshes all views.
                mDirtyFlags = 0x20L;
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
        // Unknown variable ids return false, and a value of the wrong type throws
        // ClassCastException from its cast.
        boolean variableSet = true;
        if (BR.songCount == variableId) {
            setSongCount((Integer) variable);
        }
        else if (BR.thumbnail == variableId) {
            setThumbnail((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.type == variableId) {
            setType((com.android.apps.realm.model.RealmPlaylist.PlaylistType) variable);
        }
        else if (BR.hideActionButton == variableId) {
            setHideActionButton((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSongCount(@Nullable Integer SongCount) {
        // Only the bit is set under the lock. The field is read again after executeBindings takes
        // the bits, so the newest value wins.
        this.mSongCount = SongCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.songCount);
        super.requestRebind();
    }
    @Override
    public void setThumbnail(@Nullable String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable com.android.apps.realm.model.RealmPlaylist.PlaylistType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Override
    public void setHideActionButton(@Nullable Boolean HideActionButton) {
        this.mHideActionButton = HideActionButton;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hideActionButton);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing bound here is observable, so field changes never mark this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a setter that runs during this
        // pass from losing its bit; it only schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer songCount = mSongCount;
        java.lang.String thumbnail = mThumbnail;
        java.lang.String title = mTitle;
        com.android.apps.realm.model.RealmPlaylist.PlaylistType type = mType;
        java.lang.Boolean isHideActionButton = mHideActionButton;
        android.graphics.drawable.Drawable actionButtonDrawable = null;
        java.lang.String songCountText = null;
        int songCountValue = 0;

        long songCountDirty = dirtyFlags & 0x21L;
        // thumbnailOrSubtitleDirty (songCount, thumbnail, type, rebind) encloses subtitleDirty
        // (songCount, type, rebind), so typeIsNull is computed only when subtitle visibility needs
        // it.
        long thumbnailOrSubtitleDirty = dirtyFlags & 0x2bL;
        long subtitleDirty = dirtyFlags & 0x29L;
        boolean typeIsNull = false;
        long actionButtonDirty = dirtyFlags & 0x30L;
        boolean subtitleHidden = false;
        if ((dirtyFlags & 0x21L) != 0) {
                // A null songCount unboxes to 0. The same number selects the plural form and is
                // also the format argument: for example, a count of 3 picks the form for 3 and
                // formats 3 into it.
                songCountValue = androidx.databinding.ViewDataBinding.safeUnbox(songCount);
                songCountText = textSubtitle.getResources().getQuantityString(R.plurals.plurals_song_count, songCountValue, songCountValue);
        }
        // When only the thumbnail changed, this check passes but subtitleDirty is 0, so typeIsNull
        // stays false and no type marker is set.
        if ((thumbnailOrSubtitleDirty) != 0) {
            if ((subtitleDirty) != 0) {
                typeIsNull = (type == null);
                if(typeIsNull) {
                            // 0x80 marks a null type and 0x40 a present one. Exactly one is set
                            // whenever subtitleDirty is nonzero, so the check on 0x40 below runs for
                            // every non-null type.
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
            }
        }
        if ((actionButtonDirty) != 0) {
            // the "more" icon is shown unless the action button is hidden
            boolean showMoreAction = !androidx.databinding.ViewDataBinding.safeUnbox(isHideActionButton);
            // Example: a null hideActionButton unboxes to false, so showMoreAction is true and
            // ic_more_horizontal_svg is chosen. A value of true selects icon_forward_45px.
            if(showMoreAction) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                    actionButtonDrawable = (showMoreAction ? (androidx.databinding.ViewDataBinding.getDrawableFromResource(buttonAction, R.drawable.ic_more_horizontal_svg)) : (androidx.databinding.ViewDataBinding.getDrawableFromResource(buttonAction, R.drawable.icon_forward_45px)));
        }
        if ((subtitleDirty) != 0) {
            // the subtitle is hidden when the type or the song count is missing
            if (typeIsNull) {
                subtitleHidden = true;
            } else if ((dirtyFlags & 0x40L) != 0) {
                // The subtitle is shown only when both type and song count are non-null. Example:
                // a type that is set with a null songCount gives subtitleHidden true.
                subtitleHidden = (songCount == null);
            }
        }
        if ((actionButtonDirty) != 0) {
            // The icon is set only when hideActionButton or the rebind bit is dirty, so a title
            // change leaves it alone.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.buttonAction, actionButtonDrawable);
        }
        // Mask 0x2a covers thumbnail, type and rebind, so a type change alone reloads the
        // thumbnail with the same URL.
        if ((dirtyFlags & 0x2aL) != 0) {
            com.android.apps.components.binding.PlaylistBindingKt.bindPlaylistThumbnail(this.imageThumbnail, thumbnail, type);
        }
        if ((songCountDirty) != 0) {
            // The text reacts only to songCount and rebind, while the visibility below also reacts
            // to type. Setting only the type keeps the text but may hide or show it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtitle, songCountText);
        }
        if ((subtitleDirty) != 0) {
            com.android.apps.components.binding.BindingKt.visibleUnless(this.textSubtitle, subtitleHidden);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Mask 0x24 covers only the title and rebind bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, title);
        }
    }
}
