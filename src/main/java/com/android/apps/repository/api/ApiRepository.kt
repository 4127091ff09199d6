/*
 * Wraps a JSON HTTP API and an event POST endpoint in RxJava Flowables whose work is subscribed on
 * background schedulers. The read methods name a remote "api" and its parameters and pass them to
 * callApi, which makes a blocking Fuel GET, parses the body with Gson, and returns a
 * caller-supplied empty default after logging any failure. Search and playlist-item results are
 * filtered, reduced to comma-joined video ids and chained into getVideos through flatMap, so
 * callers receive video details rather than raw hits. Base URLs come from system properties, and a
 * lazily created shared instance sits in the companion object.
 */
package com.android.apps.repository.api

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import com.android.apps.extensions.subscribeOnIO
import com.crashlytics.android.Crashlytics
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import java.util.concurrent.Callable

class ApiRepository {

    fun getLyrics(id: String): Flowable<List<Lyric>>
            = Flowable.fromCallable(lyricsCallable(id)).subscribeOnIO()

    /**
     * The mapper runs after the call on the io thread that emits the SuggestionResponse.
     */
    fun getQuerySuggestion(query: String): Flowable<List<String>>
            = Flowable.fromCallable(querySuggestionCallable(query)).subscribeOn(Schedulers.io()).map(querySuggestionMapper)

    /**
     * attachedPageToken is never sent to the API. It goes only to pageTokenMapper, which lets
     * getPlaylistVideos carry a playlist's nextPageToken onto the video response.
     */
    fun getVideos(id: String, attachedPageToken: String? = "", maxResult: Int = 50): Flowable<VideosResponse>
            = Flowable.fromCallable { callApi("videos",
            arrayOf("part" to "snippet,contentDetails",
                    "maxResults" to maxResult,
                    "id" to id), VideosResponse(listOf(), "") ) }.subscribeOnIO().map(pageTokenMapper(attachedPageToken))

    fun getSearchResults(q: String = "", channelId: String = "")
            = Flowable.fromCallable {
        // An empty q or channelId is left out rather than sent blank. With both empty, the search
        // carries only part, type and maxResults.
        val params = mutableListOf<Pair<String, Any>>("part" to "snippet",
                "type" to "video",
                "maxResults" to 50)
        if (q.isNotEmpty())
            params.add("q" to q)
        if (channelId.isNotEmpty())
            params.add("channelId" to channelId)
        // The result passes searchFilter and two mappers that turn it into one id string, so this
        // Flowable emits a VideosResponse from getVideos.
        callApi("search", params.toTypedArray(), SearchResponse(listOf()))
    }.subscribeOnIO()
            .filter(searchFilter)
            .map(searchVideoIdsMapper)
            .map(joinIdsMapper)
            .flatMap { getVideos(it) }


    /**
     * Fire-and-forget: the result goes to pushPlayEventCallback and nothing reaches the caller.
     */
    fun pushPlayEvent(id: String, title: String, thumbnail: String, countryCode: String) {
        val params = arrayOf("title" to title,
                "content" to id,
                "image" to thumbnail,
                "type" to "recent_playing",
                "code" to countryCode)
        Fuel.post("$POST_API_URL/$EVENT_PART", params.toList()).response(pushPlayEventCallback)
    }

    fun getChannelVideos(channelId: String)
            = getSearchResults(channelId = channelId)

    fun getPlaylistsDetails(ids: Array<String>, force: Int = 0) =
            Flowable.fromCallable {
                // The ids are joined with commas, so ["a","b"] becomes "a,b". A failed call yields
                // the empty default, which the filter drops, so the Flowable completes without
                // emitting.
                callApi("playlists",
                        arrayOf("part" to "snippet",
                                "id" to ids.joinToString(","),
                                "force" to force), PlaylistResponse(listOf(), ""))
            }
                    .subscribeOn(Schedulers.io()).filter { it.items.isNotEmpty() }

    fun getPlaylistVideos(playlistId: String, pageToken: String = "", force: Int = 0): Flowable<VideosResponse> =
            Flowable.fromCallable {
                callApi("playlistItems",
                        arrayOf("part" to "snippet",
                                "playlistId" to playlistId,
                                "maxResults" to 50,
                                "pageToken" to pageToken,
                                "force" to force), PlaylistItemResponse(listOf(), ""))
            }
                    .subscribeOn(Schedulers.io())
                    .filter(playlistItemFilter)
                    .flatMap { getVideos(it.items.filter { it.snippet.resourceId.videoId != null }.joinToString(separator = ",") { it.snippet.resourceId.videoId!! }, it.nextPageToken, 50) }

    fun getChannelPlaylist(channelId: String, pageToken: String = "", force: Int = 0): Flowable<PlaylistResponse> =
            Flowable.fromCallable {
                // Unlike search, an empty pageToken is still sent as a parameter.
                callApi("playlists",
                        arrayOf("part" to "snippet",
                                "channelId" to channelId,
                                "maxResults" to 50,
                                "force" to force,
                                "pageToken" to pageToken), PlaylistResponse(listOf(), ""))
            }
                    .subscribeOn(Schedulers.io()).filter { it.items.isNotEmpty() }

    // Calls the given API and falls back to defaultValue when the request fails.
    private inline fun <reified T : Any> callApi(api: String, params: Array<out Pair<String, Any>>, defaultValue: T): T {
        // The endpoint name travels as the "api" query parameter on the single base URL.
        val call = Fuel.get(API_URL, listOf("api" to api, *params))
        val gson = Gson()
        return when (val result = call.responseObject(object : ResponseDeserializable<T> {
            // Because T is reified, T::class.java gives Gson a concrete class; for Array<Lyric>
            // this is Lyric[], so the element type survives.
            override fun deserialize(content: String): T? = gson.fromJson(content, T::class.java)
        }).third) {
            is Result.Success -> result.value
            is Result.Failure -> {
                val error: FuelError = result.error
                error.printStackTrace()
                Crashlytics.logException(error)
                // A caller cannot tell a failed request from an empty response.
                defaultValue
            }
        }
    }

    private fun lyricsCallable(id: String) = Callable<List<Lyric>> {
        // The array is parsed, then converted to a List, and an empty array on failure becomes an
        // empty list.
        callApi("lyrics", arrayOf("id" to id), arrayOf<Lyric>()).toList()
    }

    private fun querySuggestionCallable(query: String) = Callable<SuggestionResponse> {
        callApi("suggestions", arrayOf("q" to query), SuggestionResponse(listOf()))
    }

    companion object {

        private const val EVENT_PART = "events"
        /**
         * A getter rather than a stored value, so the property is read again on every access.
         */
        val POST_API_URL: String get() = System.getProperty("post.api.url", "https://apiv1.events.example")
        val API_URL: String get() = System.getProperty("api.url", "https://api.service.example")

        private var INSTANCE: ApiRepository? = null

        val instance: ApiRepository
            get() {
                if (INSTANCE == null) {
                    synchronized(ApiRepository::class.java) {
                        // The second check inside the lock stops a thread that waited on the lock
                        // from creating another instance.
                        if (INSTANCE == null) {
                            INSTANCE = ApiRepository()
                        }
                    }
                }
                return INSTANCE!!
            }
    }

}
