/*
 * Base for screens that list API songs. Subclasses supply loadPage, and this class walks the pages
 * by remembering the next token and appending each page to the adapter. The first page loads from
 * BaseFragment's load hook, and later pages load when the list is scrolled to its bottom.
 * isLoading allows one request at a time, and a null token ends the walk. Requests go through
 * ownRx and are observed on the main thread, with the loading indicator shown while each one runs.
 */
package com.android.apps.views.fragments.child.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.components.binding.visibleUnless
import com.android.apps.components.lifecycle.ownRx
import com.android.apps.components.recyclerview.adapter.SongsAdapter
import com.android.apps.databinding.FragmentVideoListBinding
import com.android.apps.extensions.getBinding
import com.android.apps.extensions.inflateBinding
import com.android.apps.realm.getPlayQueue
import com.android.apps.repository.api.VideosResponse
import com.android.apps.repository.api.toSongs
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.fragments.BaseFragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

/**
 * fragment_video_list over API songs: title, thumbnail, the songs page by page, shuffle play.
 * Arguments: KEY_ID, KEY_TITLE, KEY_THUMBNAIL.
 */
abstract class VideoListFragment : BaseFragment() {

    private val songsAdapter = SongsAdapter()
    /**
     * Read from the arguments on each access; an absent id gives an empty string.
     */
    protected val contentId: String get() = requireArguments().getString(KEY_ID, "")

    // "" asks for the first page; null once the last page has come
    private var pageToken: String? = ""
    /**
     * Set while a page request runs; doFinally clears it after success, error or completion.
     */
    private var isLoading = false

    /** One page of the songs; the response's nextPageToken leads to the next one. */
    abstract fun loadPage(pageToken: String): Flowable<VideosResponse>

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, getLayoutId(), container)

    override fun initialViewComponent() {
        getBinding<FragmentVideoListBinding>()?.apply {
            setTitle(requireArguments().getString(KEY_TITLE, ""))
            setThumbnail(requireArguments().getString(KEY_THUMBNAIL, ""))
            setPlaceholder(R.drawable.drawable_playlist_placeholder)
            setDefaultRes(R.drawable.drawable_playlist_placeholder)
            // An API playlist or channel has no stored object for the action menu.
            imageButtonMoreAction.visibleUnless(true)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar_fragment_playlist_details)
            .setNavigationOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<RecyclerView>(R.id.list_items).apply {
            adapter = songsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // When canScrollVertically(1) is false, nothing is left below, so reaching the
                    // end asks for the next page. loadNextPage drops the repeated calls while a
                    // request runs.
                    if (!recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }
        // The songs, shuffled, become the queue and the first of them plays.
        requireView().findViewById<View>(R.id.button_shuffle_play).setOnClickListener {
            // Takes only the songs loaded so far, so pages not yet fetched are left out of the
            // shuffle.
            val songs = (0 until songsAdapter.itemCount).map(songsAdapter::getItem)
            if (songs.isEmpty()) return@setOnClickListener
            // A short-lived Realm is opened for the write and closed by use, since this fragment
            // keeps no Realm of its own.
            Realm.getDefaultInstance().use { realm -> realm.getPlayQueue().addAll(songs.shuffled(), true) }
            MusicStreamingServices.sendCommand(
                it.context,
                MusicStreamingServices.ACTION_PLAY,
                bundleOf(MusicStreamingServices.KEY_INDEX to 0)
            )
        }
    }

    override fun load() {
        loadNextPage()
    }

    private fun loadNextPage() {
        // A null token means the last page has come, so no request is sent.
        val token = pageToken ?: return
        if (isLoading) return
        isLoading = true
        requireView().findViewById<View>(R.id.indicator_view).visibleUnless(false)
        // On error pageToken keeps its value, so the next scroll to the bottom asks for the same
        // page again.
        ownRx(
            loadPage(token)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    isLoading = false
                    // The view may already be destroyed when the request ends, hence the safe
                    // calls.
                    view?.findViewById<View>(R.id.indicator_view)?.visibleUnless(true)
                }
                .subscribe({ response ->
                    pageToken = response.nextPageToken?.takeIf { it.isNotEmpty() && it != token }
                    songsAdapter.appendList(response.toSongs())
                }, { it.printStackTrace() }, {
                    // No page at all (an empty list): nothing more to load.
                    if (token == pageToken) pageToken = null
                })
        )
    }

    companion object {
        const val KEY_ID = "com.android.apps.views.fragments.child.playlist.KEY_ID"
        const val KEY_TITLE = "com.android.apps.views.fragments.child.playlist.KEY_TITLE"
        const val KEY_THUMBNAIL = "com.android.apps.views.fragments.child.playlist.KEY_THUMBNAIL"

        /**
         * Builds the three arguments that contentId and initialViewComponent read; the subclasses'
         * getInstance methods use it.
         */
        fun bundle(id: String, title: String, thumbnail: String) =
            bundleOf(KEY_ID to id, KEY_TITLE to title, KEY_THUMBNAIL to thumbnail)
    }
}
