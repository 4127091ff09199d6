/*
 * Opens ActionMenuBottomSheetDialog on songs, the queue, stored playlists and downloaded items,
 * taps its entries, and checks the effect in Realm, in the play queue and in the commands sent to
 * the music service. Each test starts the app with a fresh AppHost and holds a default Realm
 * instance, which it uses to build fixtures and read results and closes after the test. Menus are
 * found with the dialog's class name as fragment tag. Follow-up dialogs, such as the playlist
 * picker, name prompts and confirmations, are driven through the latest alert.
 */
package com.android.apps.views.fragments

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.databinding.ItemSongBinding
import com.android.apps.databinding.LayoutActionMenuBinding
import com.android.apps.realm.createPlaylist
import com.android.apps.realm.createRealmSong
import com.android.apps.realm.getDownloadedItems
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmPlaylist.PlaylistType
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.utils.fragment.push
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.child.playlist.RealmPlaylistVideosFragment
import com.android.apps.views.fragments.dialog.ActionMenuBottomSheetDialog
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionMenuTest {
    private val host = AppHost()
    private lateinit var activity: MainActivity
    private lateinit var realm: Realm

    @Before
    fun start() {
        activity = startApp()
        realm = Realm.getDefaultInstance()
    }

    @After
    fun close() = realm.close()

    private fun s(id: Int) = activity.getString(id)

    /**
     * Shows the menu for the content and idles so the fragment transaction commits. It returns the
     * dialog's view found by its class-name tag, and the !! fails the test if the dialog never
     * appeared.
     */
    private fun menu(content: Any, playlistId: String = "", fm: FragmentManager = activity.supportFragmentManager) =
        ActionMenuBottomSheetDialog.show(content, playlistId, fm).let {
            host.idle()
            fm.findFragmentByTag(ActionMenuBottomSheetDialog::class.java.name)!!.requireView()
        }

    /**
     * playlistId is passed on to the menu. The removal test passes the playlist's id, and the
     * other calls leave it empty.
     */
    private fun tap(content: Any, action: Int, playlistId: String = "") {
        menu(content, playlistId).tapAction(s(action))
        host.idle()
    }

    private fun queueIds() = realm.getPlayQueue().items.map { it.id }

    /**
     * Builds a NORMAL playlist with one stored song per id in a single transaction. lateinit
     * carries the object out of the lambda.
     */
    private fun playlist(name: String, vararg ids: String): RealmPlaylist {
        lateinit var playlist: RealmPlaylist
        realm.executeTransaction { r ->
            playlist = r.createPlaylist(name, PlaylistType.NORMAL)
            ids.forEach { playlist.items.add(r.createRealmSong(song(it))) }
        }
        return playlist
    }

    /**
     * Clicks the row at position in the latest alert's list and idles so the choice takes effect.
     * In the add-to-playlist picker, row 1 adds to favorites and row 0 opens the new-playlist name
     * prompt.
     */
    private fun pickPlaylist(position: Int) {
        latestAlert().listView.let { it.performItemClick(it.getChildAt(position), position, 0) }
        host.idle()
    }

    @Test
    fun playAndPlayNextPlaceTheSong() {
        // The queue is a, b, c, with b current at index 1.
        host.play(listOf(song("a"), song("b"), song("c")), index = 1)
        tap(song("x"), R.string.text_play)
        assertEquals(listOf("x", "a", "b", "c"), queueIds())
        // Exactly one started service command is a play, and it asks for index 0, where x now
        // sits.
        val play = startedCommands().single { it.action == MusicStreamingServices.ACTION_PLAY }
        assertEquals(0, play.getIntExtra(MusicStreamingServices.KEY_INDEX, -1))

        // Current is b (index 2): a new song goes right after it, a queued one before it moves there.
        tap(song("y"), R.string.text_play_next)
        assertEquals(listOf("x", "a", "b", "y", "c"), queueIds())
        tap(song("x"), R.string.text_play_next)
        // x starts at 0, before b, and moves behind b, so b shifts down to index 1 and the queue
        // index follows it.
        assertEquals(listOf("a", "b", "x", "y", "c"), queueIds())
        assertEquals(1, realm.getPlayQueue().index)
    }

    @Test
    fun menuOpenWhenTheScreenIsRecreatedCloses() {
        // Built directly rather than through startApp, so the test holds the controller and can
        // recreate the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tag = ActionMenuBottomSheetDialog::class.java.name
        ActionMenuBottomSheetDialog.show(song("a"), fragmentManager = controller.get().supportFragmentManager)
        host.idle()
        controller.recreate()
        host.idle()
        // After the recreation the menu is not restored in the new fragment manager.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun addToPlaylistPickedOrNewWithoutDuplicates() {
        val favorites = realm.getPlaylistsByType(PlaylistType.FAVORITES).first()
        repeat(2) {
            tap(song("x"), R.string.text_add_to_playlist)
            pickPlaylist(1)
        }
        // Adding x to favorites twice leaves only one copy.
        assertEquals(listOf("x"), favorites.items.map { it.id })

        host.play(listOf(song("q1")))
        // With the queue as the content, the new playlist gets the queued songs, here only q1.
        tap(realm.getPlayQueue(), R.string.text_add_to_playlist)
        pickPlaylist(0)
        latestAlert().findViewById<EditText>(R.id.edit_playlist_name)!!.setText("Road")
        acceptLatest()
        // Accepting the prompt creates one NORMAL playlist named Road that holds q1.
        val road = realm.getPlaylistsByType(PlaylistType.NORMAL).single()
        assertEquals("Road" to listOf("q1"), road.title to road.items.map { it.id })
    }

    @Test
    fun storedPlaylistMenus() {
        mapOf(PlaylistType.FAVORITES to R.string.text_favorites, PlaylistType.HISTORY to R.string.text_history,
            PlaylistType.DOWNLOAD to R.string.text_purchased).forEach { (type, title) ->
            val view = menu(realm.getPlaylistsByType(type).first())
            // Each built-in playlist offers only Clear, and the menu's title, read from its data
            // binding, is the playlist's display name.
            assertEquals(listOf(s(R.string.text_clear)), view.actions())
            assertEquals(s(title), DataBindingUtil.getBinding<LayoutActionMenuBinding>(view)!!.title)
        }
        val road = playlist("Road", "a", "b")
        // A user playlist adds Edit and Delete after Clear.
        assertEquals(listOf(R.string.text_clear, R.string.text_edit, R.string.text_delete).map { s(it) }, menu(road).actions())

        tap(road, R.string.text_edit)
        latestAlert().findViewById<EditText>(R.id.edit_playlist_name)!!.setText("Trip")
        acceptLatest()
        assertEquals("Trip", road.title)

        tap(road, R.string.text_clear)
        // Clear asks for confirmation first, and nothing is removed until it is accepted.
        assertEquals(2, road.items.size)
        acceptLatest()
        assertTrue(road.items.isEmpty())

        tap(road, R.string.text_delete)
        acceptLatest()
        // Once the delete is confirmed the managed object is no longer valid, so it has left the
        // store.
        assertFalse(road.isValid)
    }

    @Test
    fun insideStoredPlaylistSortAndRemove() {
        val road = playlist("Road", "a", "b")
        val screen = RealmPlaylistVideosFragment.getInstance(road.id)
        // Pushes the playlist screen into the main container and idles so that its list is bound
        // before rows are read.
        activity.supportFragmentManager.push(screen, R.id.layout_main_wrapper)
        host.idle()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list_items)
        assertEquals(listOf("Song a", "Song b"), list.rows().map { it.text(R.id.text_title) })

        screen.requireView().findViewById<View>(R.id.image_button_more_action).performClick()
        host.idle()
        // The screen opens its menu in its child fragment manager, and there Sort comes before
        // Delete.
        val menu = screen.childFragmentManager.findFragmentByTag(ActionMenuBottomSheetDialog::class.java.name)!!.requireView()
        assertEquals(listOf(R.string.text_clear, R.string.text_edit, R.string.text_sort, R.string.text_delete).map { s(it) },
            menu.actions())
        menu.tapAction(s(R.string.text_sort))
        host.idle()
        // After Sort, every row's binding has dragging enabled.
        assertTrue(list.rows().all { DataBindingUtil.getBinding<ItemSongBinding>(it)!!.dragEnable == true })

        val songA = road.items[0]
        // With no playlist id, the menu for a song in the playlist offers no removal.
        assertFalse(s(R.string.text_remove_from_playlist) in menu(songA).actions())
        host.idle()
        // With road.id the removal is offered, and both the stored list and the shown adapter drop
        // to b alone.
        tap(songA, R.string.text_remove_from_playlist, road.id)
        assertEquals(listOf("b"), road.items.map { it.id })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun downloadedItemIsDeletedOnlyAfterConfirm() {
        realm.executeTransaction {
            it.createObject(RealmDownloadItem::class.java).apply {
                id = "d1"
                song = it.createRealmSong(song("a"))
                state = RealmDownloadItem.DownloadState.DOWNLOADED
            }
        }
        tap(realm.getDownloadedItems().first(), R.string.text_delete)
        // Cancelling the confirmation keeps the download item.
        latestAlert().cancel()
        assertEquals(1, realm.getDownloadedItems().size)
        tap(realm.getDownloadedItems().first(), R.string.text_delete)
        // Only an accepted confirmation removes the download item.
        acceptLatest()
        assertTrue(realm.getDownloadedItems().isEmpty())
    }
}
