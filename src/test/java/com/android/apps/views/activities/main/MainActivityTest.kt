package com.android.apps.views.activities.main

import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.realm.model.RealmPlaylist.PlaylistType
import com.android.apps.realm.model.RealmQueue
import com.android.apps.views.fragments.main.home.HomeFragment
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = AppHost()

    @Test
    fun startShowsHomeAndCreatesTheStoredRecords() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper) is HomeFragment)
        assertNotNull(activity.findViewById<android.view.View>(R.id.layout_bottom_player_bar_wrapper)
            .findViewById<android.view.View>(R.id.image_button_playback))
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1, realm.where(RealmPlaybackState::class.java).findAll().size)
            assertEquals(1, realm.where(RealmQueue::class.java).findAll().size)
            for (type in listOf(PlaylistType.FAVORITES, PlaylistType.HISTORY, PlaylistType.DOWNLOAD))
                assertEquals(type.name, 1, realm.getPlaylistsByType(type).size)
        }
    }

    @Test
    fun playbackStateShowsInTheBottomBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.where(RealmPlaybackState::class.java).findFirst()!!.title = "Bar title" }
        }
        host.idle()

        val bar = activity.findViewById<android.view.View>(R.id.layout_bottom_player_bar_wrapper)
        assertEquals("Bar title", bar.findViewById<android.widget.TextView>(R.id.text_title).text.toString())
    }
}
