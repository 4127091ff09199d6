/*
 * Drives MusicStreamingServices end to end inside Robolectric. Commands are sent as intents,
 * AppHost.drainServices hands them to the service controller, and their effects are read back from
 * the Realm playback state and play queue. The shadowed MediaPlayer reports every stream as
 * STREAM_MILLIS long, and advance moves the main looper clock, so songs reach their end in
 * simulated time. The tests cover tapping a row, next and previous at the queue ends under each
 * repeat mode, songs that end, seek, pause and repeat commands, and the floating view's size.
 */
package com.android.apps.services.music

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerImpl
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.components.recyclerview.adapter.SongsAdapter
import com.android.apps.content.song.Song
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.getPlaybackState
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.PlaybackState
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RepeatMode
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_FULLSCREEN
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_MINIMIZE
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_NEXT
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_NEXT_TEN
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_PAUSE
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_PLAY
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_PREV
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_PREV_TEN
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_REPEAT
import com.android.apps.services.music.MusicStreamingServices.Companion.ACTION_SEEK
import com.android.apps.services.music.MusicStreamingServices.Companion.KEY_SEEK_TIMING
import com.android.apps.services.music.floating.view.ViewVideoStreaming
import com.android.apps.stubs.ContentApiStubServer
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.startApp
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicStreamingServicesTest {
    /**
     * STREAM_MILLIS makes every stream 20 s long instead of AppHost's default length.
     */
    private val host = AppHost(STREAM_MILLIS)
    private lateinit var activity: MainActivity
    private lateinit var realm: Realm
    /**
     * Songs v1 to v3 with the ISO 8601 lengths PT3M1S to PT3M3S. The tap test expects 182000 ms
     * for v2's PT3M2S.
     */
    private val songs = (1..3).map { Song("v$it", "Title $it", "Artist $it", "UC$it", "PT3M${it}S", "") }

    /**
     * Getters, so each read asks the open realm again.
     */
    private val state get() = realm.getPlaybackState()
    private val queue get() = realm.getPlayQueue()

    @Before
    fun setUp() {
        activity = startApp()
        realm = Realm.getDefaultInstance()
    }

    @After
    fun tearDown() = realm.close()

    /**
     * A timing, when given, goes in the extras under KEY_SEEK_TIMING. The drain then delivers the
     * intent to the service and idles the looper.
     */
    private fun send(action: String, timing: Int? = null) {
        MusicStreamingServices.sendCommand(activity, action, timing?.let { bundleOf(KEY_SEEK_TIMING to it) })
        host.drainServices()
    }

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Builds a real list with the songs adapter and clicks its second row, so the play has to go
     * from the adapter's click through a started service intent.
     */
    private fun tapSecondRow() {
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SongsAdapter().apply { submitList(songs) }
        }
        // The 600 px height gives the list room to lay out row 1, so after the idle
        // findViewHolderForAdapterPosition finds it.
        activity.addContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        host.idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.drainServices()
    }

    /**
     * The floating player is added to the window manager, not to the activity's views, so it is
     * found in the shadow's list of added views. single() fails unless there is exactly one.
     */
    private fun floatingView(): ViewVideoStreaming {
        val windowManager = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManagerImpl
        return Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.filterIsInstance<ViewVideoStreaming>().single()
    }

    /** Moves with [action] under [mode] from [from] and tells which song plays then. */
    private fun step(mode: RepeatMode, from: Int, action: String): Int {
        // Repeat cycles NONE, ONE, ALL and back to NONE, so at most two presses reach any mode.
        while (state.repeatModeValue != mode) send(ACTION_REPEAT)
        // KEY_INDEX picks the queue position to play. send cannot do this because it only carries
        // a seek timing.
        MusicStreamingServices.sendCommand(activity, ACTION_PLAY, bundleOf(MusicStreamingServices.KEY_INDEX to from))
        host.drainServices()
        send(action)
        return queue.index.also { assertEquals(songs[it].id, state.id) }
    }

    @Test
    fun tapOnARowPlaysItThroughTheService() {
        val seen = mutableListOf<PlaybackState>()
        state.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                seen += state.playbackStateValue
            }
        })
        tapSecondRow()

        assertEquals(listOf("v1", "v2", "v3"), queue.items.map { it.id })
        assertEquals(1, queue.index)
        assertEquals(listOf("v2", "Title 2", "Artist 2", 182_000),
            listOf(state.id, state.title, state.subtitle, state.duration))
        // STOP callbacks are dropped and repeats are collapsed in order of first appearance, so
        // this checks that LOADING comes before PLAYING.
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.PLAYING), seen.filter { it != PlaybackState.STOP }.distinct())
        advance(3)
        // Three simulated seconds of play must move the timing to at least 2 s, and the message
        // shows the real value if it does not.
        assertTrue("timing ${state.timing}", state.timing >= 2_000)

        val history = realm.getPlaylistsByType(RealmPlaylist.PlaylistType.HISTORY).first()
        assertEquals(listOf("v2"), history.items.map { it.id })
        val bar = activity.findViewById<ViewGroup>(R.id.layout_bottom_player_bar_wrapper)
        assertEquals("Title 2", bar.findViewById<TextView>(R.id.text_title).text.toString())
        var pushed = false
        // The play event is posted over HTTP in the background, so the server's log is polled up
        // to 41 times, 50 ms apart.
        for (i in 0..40) {
            pushed = ContentApiStubServer.events().any { it["content"] == "v2" }
            if (pushed) break
            Thread.sleep(50)
        }
        assertTrue("play event reached the stubs server", pushed)
    }

    @Test
    fun nextAndPrevFollowTheRepeatModeAtTheQueueEnds() {
        tapSecondRow()
        send(ACTION_NEXT)
        assertEquals("v3", state.id)
        send(ACTION_PREV)
        assertEquals("v2", state.id)

        // Under NONE, next from the last song stays on it, and previous from the first stays at 0.
        assertEquals(2, step(RepeatMode.NONE, 2, ACTION_NEXT))
        assertEquals(0, step(RepeatMode.NONE, 0, ACTION_PREV))
        // Under ONE, next from the end stays put, but from index 0 it still moves on to 1.
        assertEquals(2, step(RepeatMode.ONE, 2, ACTION_NEXT))
        assertEquals(1, step(RepeatMode.ONE, 0, ACTION_NEXT))
        // ALL wraps around: next from the end goes to 0, and previous from the start goes to 2.
        assertEquals(0, step(RepeatMode.ALL, 2, ACTION_NEXT))
        assertEquals(2, step(RepeatMode.ALL, 0, ACTION_PREV))
    }

    @Test
    fun aSongThatEndsMovesOnByRepeatMode() {
        tapSecondRow()
        // 20 s of stream plus a 2 s margin gives 22 s of looper time, enough for v2 to finish.
        advance(STREAM_MILLIS / 1000L + 2)
        assertEquals("v3", state.id) // NONE, not at the end: next song

        advance(STREAM_MILLIS / 1000L + 2)
        assertEquals("v3", state.id) // NONE at the end: stops
        assertEquals(PlaybackState.STOP, state.playbackStateValue)

        send(ACTION_REPEAT) // ONE: the same song again
        send(ACTION_PLAY)
        advance(STREAM_MILLIS / 1000L + 2)
        // After another 22 s under ONE, v3 has ended and started again, so it is still playing.
        assertEquals(listOf("v3", PlaybackState.PLAYING), listOf(state.id, state.playbackStateValue))
    }

    @Test
    fun seekPauseAndRepeatCommands() {
        tapSecondRow()
        // A seek to 15 s, then ten-second steps back to 5 s and forward to 15 s again.
        send(ACTION_SEEK, 15_000)
        assertEquals(15_000, state.timing)
        send(ACTION_PREV_TEN)
        assertEquals(5_000, state.timing)
        send(ACTION_NEXT_TEN)
        assertEquals(15_000, state.timing)
        send(ACTION_SEEK, 5_000)
        send(ACTION_PREV_TEN)
        // From 5 s, a ten-second step back stops at 0 instead of going negative.
        assertEquals(0, state.timing)

        send(ACTION_PAUSE)
        assertEquals(PlaybackState.PAUSE, state.playbackStateValue)
        // While paused, 2 s of looper time leaves the timing at 0.
        advance(2)
        assertEquals(0, state.timing)
        send(ACTION_PLAY)
        assertEquals(PlaybackState.PLAYING, state.playbackStateValue)

        // Three presses starting from NONE give ONE, ALL and then NONE again.
        val modes = (1..3).map { send(ACTION_REPEAT); state.repeatModeValue }
        assertEquals(listOf(RepeatMode.ONE, RepeatMode.ALL, RepeatMode.NONE), modes)
    }

    @Test
    fun floatingViewIsInTheWindowAndChangesSize() {
        tapSecondRow()
        val view = floatingView()
        send(ACTION_FULLSCREEN)
        assertEquals(ViewVideoStreaming.SizeState.FULLSCREEN, view.sizeState)
        // FULLSCREEN widens the view to MATCH_PARENT, and MINIMIZE sets its width to the
        // dimen_minimize_width resource in pixels.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, view.layoutParams.width)
        send(ACTION_MINIMIZE)
        assertEquals(ViewVideoStreaming.SizeState.MINIMIZE, view.sizeState)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.dimen_minimize_width), view.layoutParams.width)
    }

    private companion object {
        // A short stream keeps the songs that play to their end quick
        const val STREAM_MILLIS = 20_000
    }
}
