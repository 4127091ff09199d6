/*
 * Builds the home screen: a top-tracks list, latest, ranked and category playlists, and ads placed
 * into the layout_wrapper column. The view model is built with the UI-config, API and location
 * repositories. It returns the playlist lists directly and the top-track songs as an Rx stream,
 * and each feeds one of four adapters held as fields. initialViewComponent wires the lists,
 * buttons and the internal and banner ads, placing the ads by child index in layout_wrapper. load
 * submits the data and requests a native ad that is appended when it arrives, and onResume can
 * open search from a keyword in the activity intent.
 */
package com.android.apps.views.fragments.main.home

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.binding.glideBind
import com.android.apps.components.binding.visibleUnless
import com.android.apps.components.lifecycle.ownRx
import com.android.apps.components.recyclerview.adapter.PlaylistGridAdapter
import com.android.apps.components.recyclerview.adapter.PlaylistItemAdapter
import com.android.apps.components.recyclerview.adapter.SongsAdapter
import com.android.apps.extensions.goStore
import com.android.apps.extensions.px
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.repository.uiconfig.UIConfigRepository
import com.android.apps.utils.admob.AdmobUtils
import com.android.apps.utils.fragment.push
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.child.playlist.PlaylistVideosFragment
import com.android.apps.views.fragments.child.search.SearchFragment
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeFragment : BaseFragment() {

    /**
     * Lazy, so requireContext is called only on first use; the same instance goes to the view
     * model factory and to the internal-ad lookup.
     */
    private val locationRepository by lazy { LocationRepository.getInstance(requireContext()) }
    private val viewModel by viewModels<HomeFragmentViewModel> {
        HomeFragmentViewModel.HomeFragmentViewModelFactory(
            UIConfigRepository.getInstance(),
            ApiRepository.instance,
            locationRepository
        )
    }

    private val songsAdapter = SongsAdapter()
    private val latestAdapter = PlaylistGridAdapter()
    private val ranksAdapter = PlaylistItemAdapter()
    private val categoriesAdapter = PlaylistItemAdapter()

    /**
     * Fills the headline, body and call-to-action text and registers each asset view on the
     * UnifiedNativeAdView so the ad SDK can track it; setNativeAd is called only after every asset
     * view is registered.
     */
    private fun renderNativeAd(unifiedNativeAd: UnifiedNativeAd) {
        val adView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_native_ad, null, false) as UnifiedNativeAdView
        adView.findViewById<TextView>(R.id.text_headline).text = unifiedNativeAd.headline
        adView.headlineView = adView.findViewById(R.id.text_headline)

        adView.findViewById<TextView>(R.id.text_body).text = unifiedNativeAd.body
        adView.bodyView = adView.findViewById(R.id.text_body)

        adView.findViewById<MediaView>(R.id.image_ad).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.mediaView = adView.findViewById(R.id.image_ad)

        adView.findViewById<TextView>(R.id.text_call_to_action).text = unifiedNativeAd.callToAction
        adView.callToActionView = adView.findViewById(R.id.text_call_to_action)

        val padding = 16.px.toInt()
        adView.setPadding(padding, padding, padding, padding)
        adView.setNativeAd(unifiedNativeAd)

        // No index is given, so the ad is appended after every existing child, including the ads
        // added in initialViewComponent; the ?. skips the add when the wrapper is not found.
        requireView().findViewById<LinearLayout>(R.id.layout_wrapper)?.addView(adView)
        ViewCompat.setElevation(adView, 5.px)
    }

    /**
     * Pushes a new SearchFragment onto the back stack; the search box passes an empty keyword, so
     * search opens with no query.
     */
    private fun showSearchFragment(keyword: String) {
        parentFragmentManager.push(
            fragment = SearchFragment.getInstance(keyword, emptyList(), true),
            wrapperId = lanstudio.free.music.R.id.layout_main_wrapper,
            addToBackStack = true
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initialVariable() {
        // Set before load submits any songs, so the top-track adapter has its display cap of 4
        // before data arrives.
        songsAdapter.maxItemDisplayed = 4
    }

    override fun initialViewComponent() {
        requireView().findViewById<RecyclerView>(R.id.list_top_tracks).run {
            isNestedScrollingEnabled = false
            adapter = songsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.list_latest).run {
            // Visibility of the latest list and its header is set once here, from whatever
            // latestPlaylists holds at this moment; the ranks list below works the same way.
            visibleUnless(isGone = viewModel.latestPlaylists.isEmpty())
            requireView().findViewById<TextView>(R.id.text_latest)
                .visibleUnless(isGone = viewModel.latestPlaylists.isEmpty())
            isNestedScrollingEnabled = false
            adapter = latestAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
        }

        requireView().findViewById<RecyclerView>(R.id.list_ranks).run {
            visibleUnless(isGone = viewModel.ranksPlaylists.isEmpty())
            requireView().findViewById<TextView>(R.id.text_ranks)
                .visibleUnless(isGone = viewModel.ranksPlaylists.isEmpty())
            isNestedScrollingEnabled = false
            // hideActionButton is set before the adapter is attached, for both the ranks and the
            // categories adapters.
            ranksAdapter.hideActionButton = true
            adapter = ranksAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.list_categories).run {
            isNestedScrollingEnabled = false
            categoriesAdapter.hideActionButton = true
            adapter = categoriesAdapter
        }

        // Opens the full top-track playlist, using the first song's thumbnail as the header image,
        // or an empty string when the adapter has no item at position 0.
        requireView().findViewById<TextView>(R.id.btn_see_more).setOnClickListener {
            val topTrackPlaylistId = viewModel.topTrackPlaylist?.id

            if (topTrackPlaylistId != null) {
                parentFragmentManager.push(
                    fragment = PlaylistVideosFragment.getInstance(
                        topTrackPlaylistId,
                        getString(R.string.text_top_songs),
                        songsAdapter.getItem(0)?.thumbnail.orEmpty()
                    ),
                    wrapperId = lanstudio.free.music.R.id.layout_main_wrapper,
                    addToBackStack = true
                )
            } else {
                // A missing playlist id is only recorded as a non-fatal report; the click then
                // does nothing else.
                Crashlytics.logException(NullPointerException("Top Track"))
            }

        }

        // Tints the search field's compound drawables with the normal search background colour.
        TextViewCompat.setCompoundDrawableTintList(
            requireView().findViewById<TextView>(R.id.text_search),
            ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.colorSearchBackgroundNormal)
            )
        )
        requireView().findViewById<TextView>(R.id.text_search).setOnClickListener {
            showSearchFragment("")
        }

        // Internal Ad
        val uiConfigRepository = UIConfigRepository.getInstance()
        // The internal ad is chosen by the current location; when none is returned, nothing is
        // added.
        val internalAd = uiConfigRepository.getInternalAd(locationRepository.location)
        internalAd?.let {
            val internalAdView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_internal_ad, null, false)
            internalAdView.findViewById<TextView>(R.id.text_title).text = it.title
            internalAdView.setOnClickListener { itView ->
                itView.context.goStore(it.uri)
            }
            // Index 1 places it right after the first child of layout_wrapper. This runs before
            // the banner insertion, so the banner's index is computed with this view already
            // counted.
            requireView().findViewById<LinearLayout>(R.id.layout_wrapper).addView(internalAdView, 1)
        }

        // Banner Ads
        val bannerAds = uiConfigRepository.bannerAds
        if (bannerAds.enable && bannerAds.image.isNotEmpty()) {
            val imageView = ImageView(requireContext())
            // Inserted two positions after list_top_tracks: if the list sits at index 3, the
            // banner goes to index 5, after the list's next sibling.
            requireView().findViewById<LinearLayout>(R.id.layout_wrapper).addView(
                imageView,
                requireView().findViewById<LinearLayout>(R.id.layout_wrapper)
                    .indexOfChild(requireView().findViewById<RecyclerView>(R.id.list_top_tracks)) + 2,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            (imageView.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The cast holds because LinearLayout converts the plain ViewGroup.LayoutParams
                // into LinearLayout.LayoutParams, a MarginLayoutParams, when the view is added.
                // Assigning them back applies the 24 top margin.
                it.setMargins(0, 24.px.toInt(), 0, 0)
                imageView.layoutParams = it
            }
            // The image comes from the configured banner URL, and a tap opens the banner's store
            // uri.
            imageView.glideBind(bannerAds.image)
            imageView.setOnClickListener {
                requireContext().goStore(bannerAds.uri)
            }
        }
    }

    /**
     * Songs are observed on the main thread because both callbacks touch views. The see-more
     * button's visibility follows whether each emission is empty, and errors are only printed.
     */
    override fun load() {
        ownRx(
            viewModel.getTopTrackSongs().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { requireView().findViewById<TextView>(R.id.btn_see_more).visibleUnless(it.isEmpty()) }
                .subscribe(
                    { songsAdapter.submitList(it) },
                    { it.printStackTrace() }
                )
        )
        // The loaded native ad is handed to renderNativeAd; like the song stream, this
        // subscription is passed to ownRx.
        ownRx(
            AdmobUtils.rxLoadNativeAdvance(requireContext(), getString(R.string.admob_native_advanced)).subscribe(
                { renderNativeAd(it) },
                { it.printStackTrace() }
            )
        )
        // The playlist lists are read straight from the view model and submitted without any Rx
        // step.
        latestAdapter.submitList(viewModel.latestPlaylists)
        ranksAdapter.submitList(viewModel.ranksPlaylists)
        categoriesAdapter.submitList(viewModel.categoriesPlaylist)
    }

    /**
     * On every resume, a keyword extra on the hosting activity's intent opens search prefilled
     * with that keyword.
     */
    override fun onResume() {
        super.onResume()
        activity?.intent?.getStringExtra(MainActivity.KEY_KEYWORD)
            ?.let { showSearchFragment(it) }
    }
}
