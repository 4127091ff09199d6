package com.android.apps.realm

import android.app.Application
import com.android.apps.content.song.Song
import com.android.apps.realm.model.PlaybackState
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmPlaylist.PlaylistType
import com.android.apps.realm.model.RealmQueue
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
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

    private fun song(id: String) = Song(id, "title $id", "channel", "UC1", "PT3M5S", "thumb/$id")

    private fun RealmQueue.ids() = items.map { it.id }

    @Before
    fun setUp() {
        RealmUtils.initialize(RuntimeEnvironment.getApplication())
        realm = Realm.getDefaultInstance()
    }

    @After
    fun tearDown() = realm.close()

    @Test
    fun initializeCreatesTheRecordsOnce() {
        RealmUtils.initialize(RuntimeEnvironment.getApplication())

        assertEquals(1, realm.where(RealmPlaybackState::class.java).findAll().size)
        assertEquals(1, realm.where(RealmQueue::class.java).findAll().size)
        assertEquals(3, realm.where(RealmPlaylist::class.java).findAll().size)
        for (type in listOf(PlaylistType.FAVORITES, PlaylistType.HISTORY, PlaylistType.DOWNLOAD)) {
            assertEquals(1, realm.getPlaylistsByType(type).size)
        }
        assertEquals(PlaybackState.STOP, realm.getPlaybackState().playbackStateValue)
    }

    @Test
    fun queueIndexFollowsTheCurrentSong() {
        val queue = realm.getPlayQueue()
        queue.addAll(listOf(song("a"), song("b"), song("c")), true)
        realm.executeTransaction { queue.index = 1 }

        queue.add(song("x"), 0)
        assertEquals(listOf("x", "a", "b", "c"), queue.ids())
        assertEquals("b", queue.items[queue.index].id)

        queue.add(song("y"), queue.index + 1)
        assertEquals(listOf("x", "a", "b", "y", "c"), queue.ids())
        assertEquals(2, queue.index)

        queue.move(queue.indexOfId("c"), 0)
        assertEquals(listOf("c", "x", "a", "b", "y"), queue.ids())
        assertEquals("b", queue.items[queue.index].id)

        queue.move(queue.index, 4)
        assertEquals(4, queue.index)
        assertEquals(-1, queue.indexOfId("missing"))

        queue.addAll(listOf(song("d")), true)
        assertEquals(listOf("d"), queue.ids())
        assertEquals(0, queue.index)
    }

    @Test
    fun objectListenerGetsTheChangedFieldsAfterCommit() {
        val state = realm.getPlaybackState()
        val changes = mutableListOf<Set<String>>()
        val listener = RealmObjectChangeListener<RealmPlaybackState> { _, changeSet ->
            changes.add(changeSet!!.changedFields.toSet())
        }
        state.addChangeListener(listener)

        state.updatePlaybackInfo("id1", "Title", "Channel", "UC1", 185000, "thumb")
        state.updatePlaybackState(PlaybackState.PLAYING)
        realm.executeTransaction { state.timing = state.timing }

        assertEquals(
            listOf(setOf("id", "title", "subtitle", "channelId", "duration", "thumbnailUrl"), setOf("playbackState")),
            changes
        )
        assertTrue(state.isPlaying)

        state.removeChangeListener(listener)
        state.updateTiming(1000)
        assertEquals(2, changes.size)
    }

    @Test
    fun downloadedItemsAreLiveAndDeleteFollowsThePlaylist() {
        val items = realm.getDownloadedItems()
        var notified = 0
        items.addChangeListener(RealmChangeListener<RealmResults<RealmDownloadItem>> { notified++ })

        realm.executeInTransaction {
            val saved = it.createRealmSong(song("a"))
            it.getPlaylistsByType(PlaylistType.DOWNLOAD).first().items.add(saved)
            it.createObject(RealmDownloadItem::class.java).apply {
                id = "a"
                song = saved
                state = RealmDownloadItem.DownloadState.DOWNLOADED
            }
        }
        assertEquals(1, notified)
        assertEquals(1, items.size)
        assertTrue(realm.isSongDownloaded("a"))
        assertTrue(realm.isSongPurchased("a"))

        val item = realm.getDownloadedItemBySongId("a")!!
        item.delete()
        assertEquals(2, notified)
        assertTrue(items.isEmpty())
        assertFalse(item.isValid)
        assertFalse(realm.isSongPurchased("a"))
    }
}
