/*
 * Robolectric tests of the now-playing sheet, driven as a user would drive it. Each test starts
 * MainActivity, queues songs through the AppHost, and opens the sheet. It then taps views and
 * checks the texts, the child fragments, and the commands the sheet sent to
 * MusicStreamingServices. Opening the sheet consumes the commands sent so far, so each later check
 * sees only the commands from its own taps. Waiting on background work goes through host.settle or
 * host.idle, never through sleeps in the tests.
 */
package com.android.apps.views.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.databinding.ItemQueueSongBinding
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.child.lyric.LyricsFragment
import com.android.apps.views.fragments.child.nowplaying.NowPlayingFragment
import com.android.apps.views.fragments.child.playlist.ChannelVideosFragment
import com.android.apps.views.fragments.child.queue.QueueFragment
import com.android.apps.views.fragments.dialog.ActionMenuBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NowPlayingFragmentTest {
    /**
     * JUnit builds a new test-class instance per test, so every test gets its own stub server and
     * service controller.
     */
    private val host = AppHost()
    private lateinit var activity: MainActivity

    /**
     * Only the first id gets the given title and the rest get "Song <id>". For example, ("v01",
     * "v02") yields "Amber Morning (Live)" and "Song v02".
     */
    private fun nowPlaying(vararg ids: String, title: String = "Amber Morning (Live)"): NowPlayingFragment {
        activity = startApp()
        host.play(ids.mapIndexed { i, id -> song(id, if (i == 0) title else "Song $id") })
        return show()
    }

    /**
     * The settle lets the sheet's background loads post back before the fragment is looked up by
     * its class-name tag.
     */
    private fun show(): NowPlayingFragment {
        NowPlayingFragment.show(activity.supportFragmentManager)
        host.settle()
        startedCommands()
        return activity.supportFragmentManager
            .findFragmentByTag(NowPlayingFragment::class.java.name) as NowPlayingFragment
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper before the test
     * asserts.
     */
    private fun click(view: View, id: Int) = view.findViewById<View>(id).performClick().also { host.idle() }

    /**
     * This keeps the part after the last dot, so "x.y.ACTION_PAUSE" becomes "ACTION_PAUSE". A null
     * intent or action gives null.
     */
    private fun action(intent: Intent?) = intent?.action?.substringAfterLast('.')

    @Test
    fun showsStateLyricsAndQueue() {
        val sheet = nowPlaying("v01", "v02")
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, (sheet.dialog as BottomSheetDialog).behavior.state)
        val view = sheet.requireView()
        assertEquals("Amber Morning (Live)", view.text(R.id.text_title))
        assertTrue(view.text(R.id.text_subtitle).contains("Artist v01"))
        // 3:05 is 185 s, the same length as AppHost's default stream of 185_000 ms.
        assertEquals("3:05", view.text(R.id.text_timing_end))

        click(view, R.id.button_lyrics)
        val lyrics = fragment<LyricsFragment>().requireView()
        assertEquals("Amber Morning in the early light\nwe keep the tune alive\nAmber Morning all night long",
            lyrics.text(R.id.text_lyrics))

        click(view, R.id.image_button_queue)
        val rows = fragment<QueueFragment>().requireView().findViewById<RecyclerView>(R.id.list_queue).rows()
            .map { DataBindingUtil.getBinding<ItemQueueSongBinding>(it)!! }
        assertEquals(listOf("v01", "v02"), rows.map { it.song!!.id })
        // Only the first row is marked as playing, since playback starts at the first queued song.
        assertEquals(listOf(true, false), rows.map { it.isPlaying })
    }

    /**
     * This looks among the sheet's child fragments. single() fails the test if there is none, or
     * more than one, of type T.
     */
    private inline fun <reified T> fragment(): T =
        activity.supportFragmentManager.findFragmentByTag(NowPlayingFragment::class.java.name)!!
            .childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun buttonsSendCommandsAndSeekOnlyFromUser() {
        val view = nowPlaying("v11").requireView()
        // With song v11 the lyrics button stays hidden, unlike with v01 in the test above.
        assertEquals(View.GONE, view.findViewById<View>(R.id.button_lyrics).visibility)
        val sent = listOf(
            R.id.image_button_playback, R.id.image_button_prev, R.id.image_button_next, R.id.image_button_repeat,
            R.id.image_button_prev_ten, R.id.image_button_next_ten, R.id.image_button_fullscreen
        ).map { click(view, it); action(startedCommands().single()) }
        // Each tap must send exactly one command, and the playback button sends ACTION_PAUSE
        // because the song is playing.
        assertEquals(listOf("ACTION_PAUSE", "ACTION_PREV", "ACTION_NEXT", "ACTION_REPEAT",
            "ACTION_PREV_TEN", "ACTION_NEXT_TEN", "ACTION_FULLSCREEN"), sent)

        val seekBar = view.findViewById<SeekBar>(R.id.seekbar_progress)
        // A progress change set in code sends no command.
        seekBar.progress = 1000
        assertTrue(startedCommands().isEmpty())
        // Calling the listener with fromUser true stands for a user drag, and its 5000 goes out as
        // the seek timing extra.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 5000, true)
        val seek = startedCommands().single()
        assertEquals("ACTION_SEEK", action(seek))
        assertEquals(5000, seek.getIntExtra(MusicStreamingServices.KEY_SEEK_TIMING, -1))
    }

    @Test
    fun subtitleAndGoToArtistOpenTheChannel() {
        var sheet = nowPlaying("v01")
        click(sheet.requireView(), R.id.text_subtitle)
        host.settle()
        // A tap on the subtitle dismisses the sheet and puts the channel's videos, with at least
        // one item, in the main wrapper.
        assertFalse(sheet.isAdded)
        val channel = activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper)
        assertTrue(channel is ChannelVideosFragment)
        assertTrue(channel!!.requireView().findViewById<RecyclerView>(R.id.list_items).adapter!!.itemCount > 0)

        sheet = show()
        click(sheet.requireView(), R.id.image_button_more_action)
        val menu = sheet.childFragmentManager.fragments.filterIsInstance<ActionMenuBottomSheetDialog>().single()
        menu.requireView().tapAction(activity.getString(R.string.text_go_to_artist))
        host.settle()
        assertFalse(sheet.isAdded)
        // "Go to artist" pushes a new fragment instance rather than reusing the one from the
        // subtitle tap, which the identity check confirms.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper) !== channel)
    }

    @Test
    fun recordButtonSearchesOrOffersTheStore() {
        val record = nowPlaying("v01").requireView().findViewById<View>(R.id.image_button_record)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        record.performClick()
        // Without the recorder app installed, accepting the prompt opens the app's store page.
        acceptLatest()
        assertEquals("market://details?id=org.example.songrecorder", app.nextStartedActivity.data.toString())

        // Once a launcher activity exists for that package, the same click sends ACTION_SEARCH to
        // it instead. The keyword is the title with "(Live)" removed, which leaves the trailing
        // space.
        val launcher = ComponentName("org.example.songrecorder", "org.example.songrecorder.Main")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        record.performClick()
        val search = app.nextStartedActivity
        assertEquals(Intent.ACTION_SEARCH, search.action)
        assertEquals("org.example.songrecorder", search.component!!.packageName)
        assertEquals("Amber Morning ", search.getStringExtra("keyword"))
    }

    @Test
    fun backGoesThroughTheInterstitialOnListedCloses() {
        // playerIntersAd is [2, 5]: the first close is plain, the second shows the ad first.
        var sheet = nowPlaying("v01")
        sheet.dialog!!.onBackPressed()
        host.idle()
        assertFalse(sheet.isAdded)
        // The first back press only minimizes the player.
        assertEquals(listOf("ACTION_MINIMIZE"), startedCommands().map { action(it) })

        sheet = show()
        sheet.dialog!!.onBackPressed()
        host.idle()
        assertFalse(sheet.isAdded)
        // The second back press sends ACTION_INVISIBLE ahead of ACTION_MINIMIZE.
        assertEquals(listOf("ACTION_INVISIBLE", "ACTION_MINIMIZE"), startedCommands().map { action(it) })
    }
}
