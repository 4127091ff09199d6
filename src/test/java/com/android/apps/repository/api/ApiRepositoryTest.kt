/*
 * Drives ApiRepository against the stubs server. It covers search and channel filters, playlist
 * paging by token, empty results for unknown ids, fallback defaults on server errors, and the play
 * event the client posts. JUnit makes a new instance for each test, so each test gets a fresh
 * AppHost that points both API URL properties at the server. The last test runs
 * ListPlaylistViewModel, whose results arrive on the main thread, so awaitOnMain idles the
 * Robolectric main looper until the Flowable ends.
 */
package com.android.apps.repository.api

import android.app.Application
import android.os.Looper
import com.android.apps.AppHost
import com.android.apps.stubs.ContentApiStubServer
import com.android.apps.views.fragments.child.playlist.list.ListPlaylistViewModel
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The plain Application: these calls need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoryTest {

    private val base = AppHost().baseUrl
    /**
     * A getter, so each use reads ApiRepository.instance again instead of keeping one reference.
     */
    private val api get() = ApiRepository.instance

    @Test
    fun searchGivesTheVideosWhoseTitlesHoldTheWordWithTheirDurations() {
        val songs = api.getSearchResults("GARDEN").blockingFirst().toSongs()
        assertEquals(listOf("v05", "v16", "v27", "v38", "v49"), songs.map { it.id })
        assertTrue(songs.all { it.title.contains("Garden") })
        val broken = songs.first()
        assertEquals("Broken Garden", broken.title)
        assertEquals("Birch Hollow", broken.subtitle)
        // 3723000 ms is 1 hour, 2 minutes and 3 seconds.
        assertEquals(3723000, broken.getDurationMillis())
        assertEquals("$base/thumb/v05_medium.png", broken.thumbnail)
        // A channel search filters by channel alone.
        assertTrue(api.getChannelVideos("UCcedar").blockingFirst().toSongs().all { it.channelId == "UCcedar" })
        // A search with no match emits no response at all rather than an empty one, so toList
        // gives an empty list.
        assertEquals(emptyList<VideosResponse>(), api.getSearchResults("no such words").toList().blockingGet())
    }

    @Test
    fun longPlaylistPagesWithItsToken() {
        val first = api.getPlaylistVideos("PLall").blockingFirst()
        assertEquals(50, first.items.size)
        // The first page stops at 50 items and carries a token. The page fetched with that token
        // holds the last five, v51 to v55, and no further token.
        val token = first.nextPageToken!!
        val second = api.getPlaylistVideos("PLall", token).blockingFirst()
        assertEquals(listOf("v51", "v52", "v53", "v54", "v55"), second.items.map { it.id })
        assertEquals(null, second.nextPageToken)
        assertTrue(first.items.none { video -> second.items.any { it.id == video.id } })
    }

    @Test
    fun unknownOrEmptyPlaylistGivesNothing() {
        assertEquals(0, api.getPlaylistVideos("PLnope").toList().blockingGet().size)
        assertEquals(0, api.getPlaylistsDetails(arrayOf("PLnope")).toList().blockingGet().size)
    }

    @Test
    fun serverErrorGivesTheEmptyDefault() {
        // Points the main API URL at a path the stubs server answers with an error, so each call
        // falls back to its empty default instead of failing. The next test's AppHost sets the
        // property back.
        System.setProperty("api.url", "$base/down")
        assertEquals(VideosResponse(listOf(), ""), api.getVideos("v01").blockingFirst())
        assertEquals(emptyList<Lyric>(), api.getLyrics("v01").blockingFirst())
        assertEquals(emptyList<String>(), api.getQuerySuggestion("sil").blockingFirst())
    }

    @Test
    fun playEventReachesTheServer() {
        api.pushPlayEvent("v07", "Paper Heart", "$base/thumb/v07_medium.png", "FR")
        var event: Map<String, String>? = null
        // The event is posted in the background, so the server's event log is polled up to 200
        // times, 10 ms apart, which is about 2 s.
        for (i in 0 until 200) {
            event = ContentApiStubServer.events().firstOrNull { it["content"] == "v07" } ?: run { Thread.sleep(10); null }
            if (event != null) break
        }
        assertEquals(mapOf("title" to "Paper Heart", "content" to "v07", "image" to "$base/thumb/v07_medium.png",
                "type" to "recent_playing", "code" to "FR"), event)
    }

    @Test
    fun listPlaylistViewModelStopsAskingOnceTheLastPageIsIn() {
        val viewModel = ListPlaylistViewModel(api)
        val page = viewModel.getChannelPlaylists("UCbirch").awaitOnMain()
        assertEquals(listOf("PLchill", "PLdrive"), page.single().map { it.id })
        // No further page: the stream ends at once, without a request (which would run on the io thread).
        val next = viewModel.getChannelPlaylists("UCbirch").test()
        next.assertComplete().assertNoValues()
        assertEquals(2, viewModel.playlist.value!!.size)

        val byId = viewModel.getPlaylists(arrayOf("PLtop", "PLparty")).awaitOnMain().single()
        assertEquals(listOf("Top Tracks", "Weekend Party"), byId.map { it.title })
        assertEquals("$base/thumb/PLtop_medium.png", byId.first().thumbnail)
    }

    // Runs the main looper (observeOn(mainThread)) until the stream ends.
    private fun <T> Flowable<T>.awaitOnMain(): List<T> {
        val subscriber = test()
        // Up to 500 rounds of idling plus a 10 ms sleep, about 5 s, before giving up.
        // assertNoErrors makes a failed stream fail the test here instead of returning values.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (subscriber.isTerminated) return subscriber.assertNoErrors().values()
            Thread.sleep(10)
        }
        throw AssertionError("stream did not end")
    }
}
