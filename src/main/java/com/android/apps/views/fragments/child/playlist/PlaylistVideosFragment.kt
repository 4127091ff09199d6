/*
 * Feeds the shared song list from one API playlist, passing each page token from VideoListFragment
 * straight to the repository, so paging follows the responses' next-page tokens.
 */
package com.android.apps.views.fragments.child.playlist

import com.android.apps.repository.api.ApiRepository

/**
 * The songs of an API playlist, paged through ApiRepository.getPlaylistVideos.
 */
class PlaylistVideosFragment : VideoListFragment() {

    override fun loadPage(pageToken: String) = ApiRepository.instance.getPlaylistVideos(contentId, pageToken)

    companion object {
        fun getInstance(id: String, title: String, thumbnail: String) =
            PlaylistVideosFragment().apply { arguments = VideoListFragment.bundle(id, title, thumbnail) }
    }
}
