package com.android.apps.repository.api

import b.b.a.a.a_2
import c.b.c_2
import c.b.g.b_2
import com.android.apps.extensions.subscribeOnIO
import com.crashlytics.android.Crashlytics
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.r

class ApiRepository {

    fun getLyrics(id: String): c_2<List<Lyric>>
            = c_2.a(lyricsCallable(id)).subscribeOnIO()

    fun getQuerySuggestion(query: String): c_2<List<String>>
            = c_2.a(querySuggestionCallable(query)).b(b_2.b()).c(querySuggestionMapper)

    fun getVideos(id: String, attachedPageToken: String? = "", maxResult: Int = 50): c_2<VideosResponse>
            = c_2.a { callApi("videos",
            arrayOf("part" to "snippet,contentDetails",
                    "maxResults" to maxResult,
                    "id" to id), VideosResponse(listOf(), "") ) }.subscribeOnIO().a(pageTokenMapper(attachedPageToken))

    fun getSearchResults(q: String = "", channelId: String = "")
            = c_2.a {
        val params = mutableListOf<Pair<String, Any>>("part" to "snippet",
                "type" to "video",
                "maxResults" to 50)
        // Empty q or channelId are left out instead of sent blank. getChannelVideos relies on this
        // to search by channel alone.
        if (q.isNotEmpty())
            params.add("q" to q)
        if (channelId.isNotEmpty())
            params.add("channelId" to channelId)
        callApi("search", params.toTypedArray(), SearchResponse(listOf()))
    }.subscribeOnIO()
            .a(searchFilter)
            .c(searchMapperOne)
            .c(searchMapperTwo)
            .d { getVideos(it) }


    fun pushPlayEvent(id: String, title: String, thumbnail: String, countryCode: String) {
        // Every play event is tagged "recent_playing". The video id travels as "content" and the
        // thumbnail as "image".
        val params = arrayOf("title" to title,
                "content" to id,
                "image" to thumbnail,
                "type" to "recent_playing",
                "code" to countryCode)
        b.b.a.a.b_2.b("$POST_API_URL/$EVENT_PART", params.toList()).a(pushPlayEventCallback)
    }

    fun getChannelVideos(channelId: String)
            = getSearchResults(channelId = channelId)

    fun getPlaylistsDetails(ids: Array<String>, force: Int = 0) =
            c_2.a {
                callApi("playlists",
                        arrayOf("part" to "snippet",
                                "id" to ids.joinToString(","),
                                "force" to force), PlaylistResponse(listOf(), ""))
            }
                    .b(b_2.b()).a { it.items.isNotEmpty() }

    fun getPlaylistVideos(playlistId: String, pageToken: String = "", force: Int = 0): c_2<VideosResponse> =
            c_2.a {
                callApi("playlistItems",
                        arrayOf("part" to "snippet",
                                "playlistId" to playlistId,
                                "maxResults" to 50,
                                "pageToken" to pageToken,
                                "force" to force), PlaylistItemResponse(listOf(), ""))
            }
                    .b(b_2.b())
                    .a(playlistItemFilter)
                    .d { getVideos(it.items.filter { it.snippet.resourceId.videoId != null }.joinToString(separator = ",") { it.snippet.resourceId.videoId!! }, it.nextPageToken, 50) }

    fun getChannelPlaylist(channelId: String, pageToken: String = "", force: Int = 0): c_2<PlaylistResponse> =
            c_2.a {
                callApi("playlists",
                        arrayOf("part" to "snippet",
                                "channelId" to channelId,
                                "maxResults" to 50,
                                "force" to force,
                                "pageToken" to pageToken), PlaylistResponse(listOf(), ""))
            }
                    .b(b_2.b()).a { it.items.isNotEmpty() }

    // Calls the given API and falls back to defaultValue when the request fails.
    private inline fun <reified T : Any> callApi(api: String, params: Array<out Pair<String, Any>>, defaultValue: T): T {
        // The endpoint name is sent as the "api" parameter, ahead of the caller's parameters.
        val call = a_2.b.a(API_URL, listOf("api" to api, *params))
        val gson = com.google.gson.p()
        // Any request or parse failure yields defaultValue, so callers get an empty response
        // instead of an error.
        return when (val result = r.a(call, object : ResponseDeserializable<T> {
            override fun deserialize(content: String): T? = gson.fromJson(content, T::class.java)
        }).c()) {
            is com.github.kittinunf.result.a_2.c_2 -> result.a()
            is com.github.kittinunf.result.a_2.b_2 -> {
                val error: FuelError = result.a()
                error.printStackTrace()
                Crashlytics.logException(error)
                defaultValue
            }
        }
    }

    companion object {

        private const val EVENT_PART = "events"
        private const val POST_API_URL = "https://apiv1.events.example"
        private const val API_URL = "https://api.service.example"

        private var INSTANCE: ApiRepository? = null

        val instance: ApiRepository
            get() {
                if (INSTANCE == null) {
                    // The second null check inside the lock keeps two threads that both saw null
                    // from creating two instances.
                    synchronized(ApiRepository::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = ApiRepository()
                        }
                    }
                }
                // INSTANCE is never reset to null, so it is non-null here once assigned.
                return INSTANCE!!
            }
    }

}
