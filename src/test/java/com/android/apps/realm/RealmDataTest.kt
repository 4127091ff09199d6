/*
 * Tests Realm helpers for the play queue and downloads against a default store that each test
 * initializes itself. A test opens the default instance after RealmUtils.initialize and closes it
 * after the test. queue.move and addAll are called outside any transaction, while a direct write
 * such as setting the index is wrapped in executeTransaction.
 */
package com.android.apps.realm

import android.app.Application
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaylist.PlaylistType
import com.android.apps.realm.model.RealmQueue
import com.android.apps.views.fragments.song
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: the store is set up by the tests themselves
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmDataTest {
    private lateinit var realm: Realm

    private fun RealmQueue.ids() = items.map { it.id }

    @Before
    fun setUp() {
        // The plain Application in Config runs none of the app's start-up, so this call is what
        // sets up the store.
        RealmUtils.initialize(RuntimeEnvironment.getApplication())
        realm = Realm.getDefaultInstance()
    }

    @After
    fun tearDown() = realm.close()

    @Test
    fun queueIndexFollowsTheCurrentSong() {
        val queue = realm.getPlayQueue()
        queue.addAll(listOf(song("a"), song("b"), song("c")), true)
        realm.executeTransaction { queue.index = 1 }

        // Moving c from index 2 to the front shifts a and b down one place, and the index goes
        // from 1 to 2 so that it still points at b.
        queue.move(queue.indexOfId("c"), 0)
        assertEquals(listOf("c", "a", "b"), queue.ids())
        assertEquals("b", queue.items[queue.index].id)

        // Moving the current song itself takes the index with it, to 0.
        queue.move(queue.index, 0)
        assertEquals(0, queue.index)

        // With true, addAll replaces the whole queue: only d remains and the index resets to 0.
        queue.addAll(listOf(song("d")), true)
        assertEquals(listOf("d"), queue.ids())
        assertEquals(0, queue.index)
    }

    @Test
    fun deletingADownloadLeavesTheSongUnpurchased() {
        // The song is saved, added to the DOWNLOAD playlist and given a DOWNLOADED item in one
        // transaction, and both the downloaded check and the purchased check then pass.
        realm.executeInTransaction {
            val saved = it.createRealmSong(song("a"))
            it.getPlaylistsByType(PlaylistType.DOWNLOAD).first().items.add(saved)
            it.createObject(RealmDownloadItem::class.java).apply {
                id = "a"
                song = saved
                state = RealmDownloadItem.DownloadState.DOWNLOADED
            }
        }
        assertTrue(realm.isSongDownloaded("a"))
        assertTrue(realm.isSongPurchased("a"))

        // Deleting only the download item is enough for the song to stop counting as purchased.
        realm.getDownloadedItemBySongId("a")!!.delete()
        assertFalse(realm.isSongPurchased("a"))
    }
}
