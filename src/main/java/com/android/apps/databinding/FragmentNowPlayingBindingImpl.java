/*
 * Keeps the now-playing views in step with a RealmPlaybackState and a NowPlayingViewModel by means
 * of a bitmask of dirty flags. Setters and change callbacks only OR a bit into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears the mask under the object lock,
 * recomputes only the values whose inputs are dirty, and pushes them to the views. The playback
 * state is observed in registration slot 1; the view model's lyrics and isSearchEnabled LiveData
 * use slots 0 and 2. The bits are 0x1 lyrics, 0x2 playback state, 0x4 search flag, 0x8 view model
 * and 0x10 full invalidation.
 */
package com.android.apps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lanstudio.free.music.R;
import com.android.apps.BR;

public class FragmentNowPlayingBindingImpl extends FragmentNowPlayingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views that carry no binding expression to fixed slots 11 to 19 of the
     * bindings array. Slots 1 to 10 hold the views with expressions, found by their tags, and slot
     * 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_button_queue, 11);
        sViewsWithIds.put(R.id.image_button_more_action, 12);
        sViewsWithIds.put(R.id.image_button_prev, 13);
        sViewsWithIds.put(R.id.image_button_prev_ten, 14);
        sViewsWithIds.put(R.id.image_button_next_ten, 15);
        sViewsWithIds.put(R.id.image_button_next, 16);
        sViewsWithIds.put(R.id.image_button_fullscreen, 17);
        sViewsWithIds.put(com.android.apps.R.id.view_video, 18);
        sViewsWithIds.put(R.id.frame_wrapper, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 20 is the size of the bindings array (slots 0 to 19); mapBindings fills it before the
     * private constructor casts each slot to its field type.
     */
    public FragmentNowPlayingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 3 gives one slot to each observed object, matching the three cases
     * in onFieldChange.
     */
    private FragmentNowPlayingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[10]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            );
        // Clearing the tags removes the markers mapBindings used to locate the expression-bearing
        // views.
        this.buttonLyrics.setTag(null);
        this.imageButtonPlayback.setTag(null);
        this.imageButtonRecord.setTag(null);
        this.imageButtonRepeat.setTag(null);
        this.indicatorView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekbarProgress.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTimingEnd.setTag(null);
        this.textTimingStart.setTag(null);
        this.textTitle.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view can
        // return this instance.
        setRootTag(root);
        // Marks everything dirty so the first rebind pushes every value, even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask executeBindings tests (0x12, 0x19 and 0x1c), so one
                // full invalidation rewrites every bound view. Assigning it instead of OR-ing
                // drops other pending bits, which it covers anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor's invalidateAll the field is all ones, so a pending rebind is
            // reported from the start; the result turns false only after executeBindings zeroes
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any ID other than playbackState or viewModel, so generic callers can
        // tell this layout lacks that variable; an object of the wrong type for a known ID fails
        // the cast.
        boolean variableSet = true;
        if (BR.playbackState == variableId) {
            setPlaybackState((com.android.apps.realm.model.RealmPlaybackState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.android.apps.views.fragments.child.nowplaying.NowPlayingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaybackState(@Nullable com.android.apps.realm.model.RealmPlaybackState PlaybackState) {
        // Moves the slot-1 listener from the old object to the new one, so later whole-object
        // change notifications mark 0x2; a null argument just clears the slot.
        updateRegistration(1, PlaybackState);
        this.mPlaybackState = PlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playbackState);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.apps.views.fragments.child.nowplaying.NowPlayingViewModel ViewModel) {
        // The view model itself is not observed, only its LiveData. Those are registered in
        // executeBindings, so replacing the view model reaches the lyrics and record views only on
        // the next rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an object registered in a slot reports a change;
        // returning true makes it schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLyrics((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangePlaybackState((com.android.apps.realm.model.RealmPlaybackState) object, fieldId);
            case 2 :
                return onChangeViewModelIsSearchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLyrics(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelLyrics, int fieldId) {
        // Only a BR._all notification marks the lyrics bit. LiveData updates arrive with that ID,
        // so every new lyrics value counts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaybackState(com.android.apps.realm.model.RealmPlaybackState PlaybackState, int fieldId) {
        // A notification for a single property of the playback state returns false and leaves the
        // flags alone; the views refresh only when the whole object is reported as changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSearchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSearchEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed in one locked step. A setter that runs during the rest of
        // this method therefore sets fresh bits and triggers another rebind rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.apps.realm.model.RealmPlaybackState playbackState = mPlaybackState;
        com.android.apps.views.fragments.child.nowplaying.NowPlayingViewModel viewModel = mViewModel;
        java.lang.String playbackStateTitle = null;
        int playbackStateDuration = 0;
        com.android.apps.realm.model.PlaybackState playbackStateValue = null;
        com.android.apps.realm.model.RepeatMode playbackStateRepeatModeValue = null;
        java.lang.String playbackStateSubtitle = null;
        int playbackStateTiming = 0;
        boolean playbackStateValueNotLoading = false;
        boolean playbackStateValueLoading = false;
        android.text.Spanned textSubtitleUnderlined = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.String>> viewModelLyrics = null;
        java.util.List<java.lang.String> viewModelLyricsGetValue = null;
        boolean viewModelLyricsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSearchEnabled = null;
        boolean viewModelIsSearchEnabledGetValue = false;

        // 0x12 covers a new or changed playback state and a full invalidation. With a null state
        // every value keeps its default: duration and timing 0, title and subtitle null,
        // playbackStateValue null. The not-loading flag is then true and the loading flag false.
        if ((dirtyFlags & 0x12L) != 0) {
                if (playbackState != null) {
                    // read playbackState.title
                    playbackStateTitle = playbackState.getTitle();
                    // read playbackState.duration
                    playbackStateDuration = playbackState.getDuration();
                    // read playbackState.playbackStateValue
                    playbackStateValue = playbackState.getPlaybackStateValue();
                    // read playbackState.repeatModeValue
                    playbackStateRepeatModeValue = playbackState.getRepeatModeValue();
                    // read playbackState.subtitle
                    playbackStateSubtitle = playbackState.getSubtitle();
                    // read playbackState.timing
                    playbackStateTiming = playbackState.getTiming();
                }

                // read playbackState.playbackStateValue != com.android.apps.realm.model.PlaybackState.LOADING
                playbackStateValueNotLoading = (playbackStateValue) != (com.android.apps.realm.model.PlaybackState.LOADING);
                // read playbackState.playbackStateValue == com.android.apps.realm.model.PlaybackState.LOADING
                playbackStateValueLoading = (playbackStateValue) == (com.android.apps.realm.model.PlaybackState.LOADING);
                // subtitle is shown underlined through an HTML string resource
                textSubtitleUnderlined = android.text.Html.fromHtml(this.textSubtitle.getResources().getString(com.android.apps.R.string.underline_text, playbackStateSubtitle));
        }
        // 0x1d is the union of the lyrics mask 0x19 and the search mask 0x1c. Either group runs
        // alone; for example, a lyrics update (0x1) leaves isSearchEnabled unread.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lyrics
                        viewModelLyrics = viewModel.getLyrics();
                    }
                    // Registering on every pass moves the slot-0 observer to the current view
                    // model's lyrics LiveData; with no view model, the null clears the slot.
                    updateLiveDataRegistration(0, viewModelLyrics);

                    // A null view model, a null LiveData, a null list and an empty list all count
                    // as empty. Only a list with at least one entry gives buttonLyrics false.
                    if (viewModelLyrics != null) {
                        // read viewModel.lyrics.getValue()
                        viewModelLyricsGetValue = viewModelLyrics.getValue();
                    }

                    // read viewModel.lyrics.getValue().size() <= 0
                    viewModelLyricsEmpty = (viewModelLyricsGetValue != null ? viewModelLyricsGetValue.size() : 0) <= 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSearchEnabled
                        viewModelIsSearchEnabled = viewModel.isSearchEnabled();
                    }
                    // safeUnbox turns a missing or null value into false, so the record button
                    // gets false until the LiveData holds true.
                    updateLiveDataRegistration(2, viewModelIsSearchEnabled);

                    // read viewModel.isSearchEnabled.getValue()
                    viewModelIsSearchEnabledGetValue = ViewDataBinding.safeUnbox(viewModelIsSearchEnabled != null ? viewModelIsSearchEnabled.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.android.apps.components.binding.BindingKt.visibleUnless(this.buttonLyrics, viewModelLyricsEmpty);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The playback button and the loading indicator get opposite flags from the same
            // state: while LOADING, the button gets false and the indicator true.
            com.android.apps.components.binding.BindingKt.invisibleUntil(this.imageButtonPlayback, playbackStateValueNotLoading);
            com.android.apps.components.binding.BindingKt.srcWithState(this.imageButtonPlayback, playbackStateValue);
            com.android.apps.components.binding.BindingKt.repeatStateBinding(this.imageButtonRepeat, playbackStateRepeatModeValue);
            com.android.apps.components.binding.BindingKt.invisibleUntil(this.indicatorView, playbackStateValueLoading);
            // Max is set before progress because SeekBar clamps progress to its current max. With
            // an old max of 60, a timing of 90 set first would be stored as 60 even after the max
            // rose to 120.
            this.seekbarProgress.setMax(playbackStateDuration);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekbarProgress, playbackStateTiming);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtitle, textSubtitleUnderlined);
            // Both timing labels go through the same duration adapter, one with the total and one
            // with the position, so both get 0 when no state is set.
            com.android.apps.components.binding.BindingKt.durationBinding(this.textTimingEnd, playbackStateDuration);
            com.android.apps.components.binding.BindingKt.durationBinding(this.textTimingStart, playbackStateTiming);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, playbackStateTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs for the search-flag bit, the view-model bit or a full invalidation (mask 0x1c).
            com.android.apps.components.binding.BindingKt.invisibleUntil(this.imageButtonRecord, viewModelIsSearchEnabledGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
