package com.android.apps.views.fragments.child.playlist

import com.android.apps.repository.api.ApiRepository

/**
 * The songs of a channel (one page) through ApiRepository.getChannelVideos.
 */
class ChannelVideosFragment : VideoListFragment() {

    // The channel's songs come as one page, whose next-page token is empty.
    override fun loadPage(pageToken: String) = ApiRepository.instance.getChannelVideos(contentId)

    companion object {
        fun getInstance(channelId: String, name: String, thumbnail: String) =
            ChannelVideosFragment().apply { arguments = VideoListFragment.bundle(channelId, name, thumbnail) }
    }
}
