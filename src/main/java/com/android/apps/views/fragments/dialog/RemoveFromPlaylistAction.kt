/*
 * Invoked from the action menu with a stored song. It finds the menu's playlist by
 * dialog.playlistId and, in one transaction, removes every entry whose id matches the song.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmSong

import io.realm.Realm

/**
 * Removes the song from the playlist the menu was opened with.
 */
internal class RemoveFromPlaylistAction(
    private val dialog: ActionMenuBottomSheetDialog,
    private val song: RealmSong
) : () -> Unit {
    override fun invoke() {
        val songId = song.id
        Realm.getDefaultInstance().use { realm ->
            val playlist = realm.where(RealmPlaylist::class.java)
                .equalTo("id", dialog.playlistId)
                .findFirst() ?: return
            // Every copy of the song is removed, not only the first.
            realm.executeTransaction { playlist.items.removeAll { it.id == songId } }
        }
    }
}
