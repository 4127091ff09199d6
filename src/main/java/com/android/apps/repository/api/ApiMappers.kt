package com.android.apps.repository.api

import com.crashlytics.android.Crashlytics
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

val querySuggestionMapper = Function<SuggestionResponse, List<String>> { it.suggestions }

/** A search goes on only when some result is a video. */
val searchFilter = Predicate<SearchResponse> { response -> response.items.any { it.id.videoId != null } }

val searchVideoIdsMapper = Function<SearchResponse, List<String>> { response -> response.items.mapNotNull { it.id.videoId } }

val joinIdsMapper = Function<List<String>, String> { it.joinToString(",") }

/** The videos call knows no page token: it carries the one of the list its ids came from. */
fun pageTokenMapper(token: String?) = Function<VideosResponse, VideosResponse> { it.copy(nextPageToken = token) }

val playlistItemFilter = Predicate<PlaylistItemResponse> { response -> response.items.any { it.snippet.resourceId.videoId != null } }

val pushPlayEventCallback: (Request, Response, Result<ByteArray, FuelError>) -> Unit = { _, _, result ->
    if (result is Result.Failure) Crashlytics.logException(result.error)
}
