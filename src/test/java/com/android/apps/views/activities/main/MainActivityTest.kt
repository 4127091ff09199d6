/*
 * Starts the app and checks what it shows and stores. The home fragment must fill the main
 * container, and the bottom player bar must show its play button. The Realm store must hold
 * exactly one playback state, one queue, and one each of the favorites, history and download
 * playlists. RealmUtils.initialize is called again before the counting, so the counts also show
 * that a repeated start creates no duplicates.
 */
package com.android.apps.views.activities.main

import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.realm.RealmUtils
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.realm.model.RealmPlaylist.PlaylistType
import com.android.apps.realm.model.RealmQueue
import com.android.apps.views.fragments.main.home.HomeFragment
import com.android.apps.views.fragments.startApp
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = AppHost()

    @Test
    fun startShowsHomeAndCreatesTheStoredRecords() {
        val activity = startApp()
        host.idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper) is HomeFragment)
        assertNotNull(activity.findViewById<android.view.View>(R.id.layout_bottom_player_bar_wrapper)
            .findViewById<android.view.View>(R.id.image_button_playback))
        RealmUtils.initialize(activity) // a second start adds no records
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1, realm.where(RealmPlaybackState::class.java).findAll().size)
            assertEquals(1, realm.where(RealmQueue::class.java).findAll().size)
            for (type in listOf(PlaylistType.FAVORITES, PlaylistType.HISTORY, PlaylistType.DOWNLOAD))
                // The type's name is the assert message, so a failure says which kind of playlist
                // is off.
                assertEquals(type.name, 1, realm.getPlaylistsByType(type).size)
        }
    }
}
