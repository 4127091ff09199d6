/*
 * Data classes shaped like the content API's JSON responses. Only VideosResponse is turned into
 * the app's model: toSongs maps each video to a Song. The other responses carry just the ids,
 * titles, thumbnails and nullable nextPageToken values that callers read. Search and playlist-item
 * ids are nullable, so each caller must drop the items that have no video id.
 */
package com.android.apps.repository.api

import com.android.apps.content.song.Song

// Responses of the content API (items, snippet, contentDetails, nextPageToken).

data class Thumbnail(val url: String)

data class VideosResponse(val items: List<Video>, val nextPageToken: String?) {
    data class Video(val id: String, val snippet: Snippet, val contentDetails: ContentDetails)
    data class Snippet(val title: String, val channelTitle: String, val channelId: String,
                       val thumbnails: Map<String, Thumbnail>)
    data class ContentDetails(val duration: String)
}

/** The songs the screens show: the channel is the subtitle, the medium thumbnail the picture. */
fun VideosResponse.toSongs(): List<Song> = items.map {
    val thumbnails = it.snippet.thumbnails
    // The picture falls back from "medium" to "high" to "default". A map holding only "default"
    // gives that entry's URL. When none of the three keys is present, the URL is left blank rather
    // than null.
    Song(it.id, it.snippet.title, it.snippet.channelTitle, it.snippet.channelId, it.contentDetails.duration,
            (thumbnails["medium"] ?: thumbnails["high"] ?: thumbnails["default"])?.url ?: "")
}

data class SearchResponse(val items: List<Item>) {
    data class Item(val id: Id)
    /**
     * videoId is nullable, so a search result may carry no playable id; callers must skip such
     * items.
     */
    data class Id(val videoId: String?)
}

data class PlaylistResponse(val items: List<Item>, val nextPageToken: String?) {
    data class Item(val id: String, val snippet: Snippet)
    data class Snippet(val title: String, val thumbnails: Map<String, Thumbnail>)
}

data class PlaylistItemResponse(val items: List<Item>, val nextPageToken: String?) {
    data class Item(val snippet: Snippet)
    data class Snippet(val resourceId: ResourceId)
    data class ResourceId(val videoId: String?)
}

data class Lyric(val content: String)

data class SuggestionResponse(val suggestions: List<String>)
