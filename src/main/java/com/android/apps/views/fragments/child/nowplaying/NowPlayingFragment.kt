/*
 * Shows the full-screen now-playing sheet. It binds a Realm playback state and a shared view model
 * to a data-bound layout, and turns button presses and seekbar drags into commands sent to the
 * music streaming service. Realm listeners on the playback state and on the downloaded items keep
 * the screen current, and they refetch lyrics and recheck downloads when the playing item's id
 * changes. A broadcast receiver and the subtitle click both dismiss the sheet and push a channel
 * video list. The binding is inflated in onCreateView, setup runs in onViewCreated, and onDestroy
 * removes the receiver and listeners that setup registered.
 */
package com.android.apps.views.fragments.child.nowplaying

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import com.android.apps.R
import com.android.apps.components.binding.durationBinding
import com.android.apps.components.indicator.sprite.MultiplePulseExtended
import com.android.apps.components.lifecycle.ownRx
import com.android.apps.components.recyclerview.adapter.RealmQueueAdapter
import com.android.apps.databinding.FragmentNowPlayingBinding
import com.android.apps.extensions.SimpleOnSeekbarChangeListener
import com.android.apps.extensions.getPx
import com.android.apps.extensions.onConfirmed
import com.android.apps.extensions.visible
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.fb.FBAdRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.repository.uiconfig.UIConfigRepository
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.utils.admob.AdmobUtils
import com.android.apps.utils.confirm
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.bottomsheet.FullScreenBottomSheetDialogFragment
import com.android.apps.views.fragments.child.lyric.LyricsFragment
import com.android.apps.views.fragments.child.playlist.ChannelVideosFragment
import com.android.apps.views.fragments.child.queue.QueueFragment
import com.android.apps.views.fragments.dialog.ActionMenuBottomSheetDialog
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import io.realm.ObjectChangeSet
import io.realm.RealmChangeListener
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults

/**
 * The fragment registers itself on the playback state through this listener interface, so onChange
 * below is the callback for every change to that object.
 */
class NowPlayingFragment : FullScreenBottomSheetDialogFragment(),
    RealmObjectChangeListener<RealmPlaybackState> {

    companion object {

        /**
         * Intent action used to navigate channel fragment
         */
        const val ACTION_NAVIGATE_TO_CHANNEL_FRAGMENT =
            "ACTION_NAVIGATE_TO_CHANNEL_FRAGMENT"

        /**
         * Each call creates a fresh sheet and tags it with the class name, so the fragment manager
         * can look it up by that tag.
         */
        fun show(fragmentManager: FragmentManager) {
            val sheet = NowPlayingFragment()
            sheet.show(fragmentManager, NowPlayingFragment::class.java.name)
        }
    }

    /**
     * Lazy because requireActivity needs the fragment to be attached. It is first read when the
     * view model factory below runs.
     */
    private val locationRepository by lazy {
        LocationRepository.getInstance(requireActivity())
    }

    /**
     * View model of this fragment
     */
    internal val nowPlayingViewModel by activityViewModels<NowPlayingViewModel> {
        // activityViewModels scopes the view model to the host activity. The factory runs only if
        // that activity has no instance yet, and this same instance is what
        // DeleteDownloadedItemAction reaches through the fragment.
        NowPlayingViewModel.NowPlayingViewModelFactory(
            ApiRepository.instance,
            UIConfigRepository.getInstance(),
            locationRepository
        )
    }

    /**
     * Binding of this fragment
     */
    private lateinit var binding: FragmentNowPlayingBinding

    /**
     * Adapter of queue recycler view
     */
    private lateinit var queueAdapter: RealmQueueAdapter

    /**
     * Facebook ad repository
     */
    private val fbAdRepository = FBAdRepository.getInstance()

    /**
     * Broadcast receiver to navigate to channel fragment
     */
    private val navigateChannelFragmentReceiver = object : BroadcastReceiver() {
        // The intent's contents are ignored, so any broadcast with the navigate action triggers
        // the same path as tapping the subtitle.
        override fun onReceive(context: Context?, intent: Intent?) {
            navigateToChannelVideoFragment()
        }
    }

    /**
     * Listen change of downloaded items
     */
    private val downloadedItemsChanged = RealmChangeListener<RealmResults<RealmDownloadItem>> {
        // Runs on every change to the downloaded-items result set, so the view model can recompute
        // whether the current item is downloaded.
        nowPlayingViewModel.checkDownloadedItem()
    }

    /**
     * Use this method to initialize the queue adapter and register receivers
     */
    private fun initializeVariable() {
        queueAdapter = RealmQueueAdapter(nowPlayingViewModel.queue)
        // The receiver is registered on the context attached at view creation and listens only for
        // the navigate action. The matching unregister is in onDestroy.
        context?.registerReceiver(
            navigateChannelFragmentReceiver,
            IntentFilter(ACTION_NAVIGATE_TO_CHANNEL_FRAGMENT)
        )
    }

    /**
     * Load ad
     */
    private fun loadAd() {
        ownRx(
            AdmobUtils.rxLoadNativeAdvance(
                requireContext(),
                getString(R.string.admob_native_advanced)
            ).subscribe(this::renderAd) {
                it.printStackTrace()
            }
        )
    }

    /**
     * Show channel videos fragment
     */
    private fun navigateToChannelVideoFragment() {
        // The state is read when navigation happens, so the channel id, subtitle and thumbnail
        // belong to the item playing at that moment.
        val state = nowPlayingViewModel.playbackState

        val instance = ChannelVideosFragment
            .getInstance(state.channelId, state.subtitle, state.thumbnailUrl)
        // The sheet is dismissed before the push, which also runs onDismiss and its minimize
        // command. The push goes into the main wrapper of the manager that showed this sheet and
        // is added to the back stack, so back returns from the channel list.
        dismiss()
        parentFragmentManager.push(
            instance,
            wrapperId = lanstudio.free.music.R.id.layout_main_wrapper,
            addToBackStack = true
        )
    }

    /**
     * Inflate ad to screen
     */
    private fun renderAd(item: UnifiedNativeAd) {
        binding.frameWrapper.visible()

        val adView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.layout_native_ad_small, null, false)
                as UnifiedNativeAdView

        // Select the correct asset view to populate
        adView.findViewById<TextView>(R.id.text_headline).text = item.headline
        adView.headlineView = adView.findViewById(R.id.text_headline)
        adView.findViewById<TextView>(R.id.text_body).text = item.body
        adView.bodyView = adView.findViewById(R.id.text_body)
        adView.findViewById<MediaView>(R.id.image_ad).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.mediaView = adView.findViewById(R.id.image_ad)
        adView.findViewById<TextView>(R.id.text_call_to_action).text = item.callToAction
        adView.callToActionView = adView.findViewById(R.id.text_call_to_action)


        val padding = getPx(4).toInt()
        adView.setPadding(padding, padding, padding, padding)
        adView.setNativeAd(item)
        binding.frameWrapper.removeAllViews()
        binding.frameWrapper.addView(adView)
        ViewCompat.setElevation(adView, getPx(5))
    }

    /**
     * Bind data to UI
     */
    private fun setupUI() {
        // Indicator
        binding.indicatorView.indeterminateDrawable = MultiplePulseExtended()

        // Playback state of media
        val state = nowPlayingViewModel.playbackState

        // Lyric
        nowPlayingViewModel.fetchLyrics()

        // Seekbar
        binding.seekbarProgress.max = state.duration
        // The seekbar range and position are set once from the state here. After that, onChange
        // re-runs the bindings through invalidateAll.
        binding.seekbarProgress.progress = state.timing

        // Binding
        binding.playbackState = state
        binding.viewModel = nowPlayingViewModel
        // The lifecycle owner lets LiveData in the layout expressions update the views.
        // executePendingBindings applies the values at once instead of on the next frame.
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        // View queue
        binding.imageButtonQueue.setOnClickListener {
            QueueFragment.show(childFragmentManager)
        }

        // Prev click listener
        binding.imageButtonPrev.setOnClickListener {
            MusicStreamingServices.sendCommand(
                it.context,
                MusicStreamingServices.ACTION_PREV
            )
        }

        // Playback click listener
        binding.imageButtonPlayback.setOnClickListener {
            // isPlaying is read at click time, not when the listener is set, so the button toggles
            // against the current playback state.
            MusicStreamingServices.sendCommand(
                it.context,
                if (state.isPlaying) MusicStreamingServices.ACTION_PAUSE
                else MusicStreamingServices.ACTION_PLAY
            )
        }

        // Next click listener
        binding.imageButtonNext.setOnClickListener {
            MusicStreamingServices.sendCommand(
                it.context,
                MusicStreamingServices.ACTION_NEXT
            )
        }

        // Repeat click listener
        binding.imageButtonRepeat.setOnClickListener {
            MusicStreamingServices.sendCommand(
                it.context,
                MusicStreamingServices.ACTION_REPEAT
            )
        }

        // On seek bar change
        binding.seekbarProgress.setOnSeekBarChangeListener(object : SimpleOnSeekbarChangeListener() {
            // Programmatic progress updates return early so that binding refreshes do not echo
            // back as seek commands. Every user drag step updates the start-time label and sends
            // its own seek command with the new progress.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // If it is not triggered by user
                if (!fromUser) return

                // Millis to duration
                binding.textTimingStart.durationBinding(progress)

                // Seek music
                MusicStreamingServices.sendCommand(
                    seekBar.context,
                    MusicStreamingServices.ACTION_SEEK,
                    bundleOf(MusicStreamingServices.KEY_SEEK_TIMING to progress)
                )
            }
        })

        // Record
        binding.imageButtonRecord.setOnClickListener { v ->
            if (nowPlayingViewModel.isSearchEnabled.value == true) {
                // The record button does nothing unless search is enabled and the config returns a
                // non-empty package id.
                UIConfigRepository
                    .getInstance()
                    .searchPackageId()
                    .takeIf { it.isNotEmpty() }
                    ?.also { packageId ->
                        val launcher = v.context
                            .packageManager.getLaunchIntentForPackage(packageId)
                        // A null launch intent means the package manager found no launchable
                        // activity for that package. In that case a non-cancelable confirm dialog
                        // offers to open its store page.
                        if (launcher == null) {
                            val dialog = v.context.confirm(
                                getString(R.string.text_required_app_has_not_been_installed),
                                getString(R.string.text_would_you_like_to_install_it),
                                false
                            )
                            dialog.onConfirmed {
                                v.context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
                                )
                            }
                            dialog.show()
                        } else {
                            // The launch intent is reused with its action changed to search, and
                            // the title is passed as the keyword extra. For example, the title
                            // "Song (Official Video)" becomes "Song " with the trailing space
                            // kept, because the regex removes only the parenthesized part.
                            launcher.action = Intent.ACTION_SEARCH
                            // Strip parenthesized parts such as "(Official Video)" from the title
                            launcher.putExtra(
                                "keyword",
                                nowPlayingViewModel.playbackState.title.replace("\\([^)]*\\)".toRegex(), "")
                            )
                            // The new-task flag starts the other app's activity in its own task.
                            launcher.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            v.context.startActivity(launcher)
                        }
                    }
            }
        }

        // Lyric click listener
        binding.buttonLyrics.setOnClickListener {
            // If lyrics have not loaded yet, the sheet opens with an empty list rather than null.
            LyricsFragment.show(
                state.title,
                state.subtitle,
                nowPlayingViewModel.lyrics.value ?: listOf(),
                childFragmentManager
            )
        }

        // Prev ten
        binding.imageButtonPrevTen.setOnClickListener {
            MusicStreamingServices.sendCommand(
                requireContext(),
                MusicStreamingServices.ACTION_PREV_TEN
            )
        }

        // Next ten
        binding.imageButtonNextTen.setOnClickListener {
            MusicStreamingServices.sendCommand(
                requireContext(),
                MusicStreamingServices.ACTION_NEXT_TEN
            )
        }

        // Fullscreen
        binding.imageButtonFullscreen.setOnClickListener {
            MusicStreamingServices.sendCommand(
                requireContext(),
                MusicStreamingServices.ACTION_FULLSCREEN
            )
        }

        // Listen change
        state.addChangeListener(this)

        // Listen to changes in downloaded items
        // Use call back to check downloaded item
        nowPlayingViewModel
            .downloadedItems.addChangeListener(downloadedItemsChanged)

        // Trigger check downloaded item
        nowPlayingViewModel.checkDownloadedItem()

        // Navigate to channel fragment
        binding.textSubtitle.setOnClickListener {
            // Uses the same dismiss-and-push path that the broadcast receiver triggers.
            navigateToChannelVideoFragment()
        }

        // Show more option dialog
        binding.imageButtonMoreAction.setOnClickListener {
            // Show action menu
            ActionMenuBottomSheetDialog.show(
                nowPlayingViewModel.queue,
                fragmentManager = childFragmentManager
            )
        }

    }

    /**
     * In landscape, back sends a maximize command and the sheet stays open. In any other
     * orientation, it counts a close. When the view model reports that the ad threshold is
     * reached, it hides the player, shows an ad, and closes the sheet only in the ad callback.
     */
    override fun onBackPressed() {
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            MusicStreamingServices.sendCommand(
                requireContext(),
                MusicStreamingServices.ACTION_MAXIMIZE
            )
        } else {
            nowPlayingViewModel.updateCloseCounting()
            if (nowPlayingViewModel.isReachDisplayAdCounting()) {
                MusicStreamingServices.sendCommand(
                    requireContext(),
                    MusicStreamingServices.ACTION_INVISIBLE
                )
                AdmobUtils.showAd {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the sheet to use it.
        setStyle(STYLE_NORMAL, R.style.NowPlayingFragment)
    }

    /**
     * The layout is inflated unattached because the dialog fragment attaches the returned root
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view using data binding
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_now_playing,
            container,
            false
        )

        // Return root
        return binding.root
    }

    /**
     * The view model is scoped to the activity and can outlive this fragment. Removing the
     * receiver and both Realm listeners here keeps them from calling into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(navigateChannelFragmentReceiver)
        nowPlayingViewModel.playbackState.removeChangeListener(this)

        // Stop listening to changes in downloaded items
        nowPlayingViewModel
            .downloadedItems
            .removeChangeListener(downloadedItemsChanged)
    }

    /**
     * Every dismissal, whether from back, navigation or swipe, tells the service to minimize the
     * player.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MusicStreamingServices.sendCommand(
            requireContext(),
            MusicStreamingServices.ACTION_MINIMIZE
        )
    }

    /**
     * The binding already exists from onCreateView at this point, so setup can safely use it.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Runs before setupUI, so the adapter and receiver are in place before any listeners are
        // attached.
        initializeVariable()
        setupUI()
    }

    override fun onChange(
        t: RealmPlaybackState,
        changeSet: ObjectChangeSet?
    ) {
        // Callbacks that carry no change set are ignored.
        if (changeSet == null) return
        // Just update view if user is not seeking
        if (changeSet.isFieldChanged("timing")
            && binding.seekbarProgress.isFocused
        ) {
            // Any change set that includes timing is skipped while the seekbar has focus, even if
            // other fields changed with it. This keeps the thumb from being pulled away from the
            // user's drag.
            return
        }
        // Re-evaluates every binding expression against the same state object, so all changed
        // fields show at once.
        binding.invalidateAll()

        // If media changed
        if (changeSet.isFieldChanged("id")) {
            // A new id means a new track, so the lyrics and the downloaded status of the previous
            // track no longer apply.
            nowPlayingViewModel.fetchLyrics()

            // Trigger check downloaded item
            nowPlayingViewModel.checkDownloadedItem()

        }

    }


}
