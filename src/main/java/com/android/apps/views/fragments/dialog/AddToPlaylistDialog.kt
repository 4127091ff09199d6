package com.android.apps.views.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.android.apps.R
import com.android.apps.content.song.Song
import com.android.apps.extensions.getTitleString
import com.android.apps.realm.createPlaylist
import com.android.apps.realm.createRealmSong
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmSong

import io.realm.Realm

/**
 * Lists the stored FAVORITES and NORMAL playlists, plus a new one by name, and adds the content
 * (a Song or a RealmSong) to the one picked. A song already in that playlist is not added again.
 */
class AddToPlaylistDialog : DialogFragment() {

    companion object {
        fun show(content: Any, fragmentManager: FragmentManager) {
            AddToPlaylistDialog().apply {
                this.content = content
            }.show(fragmentManager, AddToPlaylistDialog::class.java.name)
        }
    }

    private lateinit var content: Any

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Ids and titles are read at once, so the Realm is not kept open with the dialog.
        val (ids, titles) = Realm.getDefaultInstance().use { realm ->
            (realm.getPlaylistsByType(RealmPlaylist.PlaylistType.FAVORITES) +
                    realm.getPlaylistsByType(RealmPlaylist.PlaylistType.NORMAL))
                .map { it.id to it.getTitleString(context) }
                .unzip()
        }
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(R.string.text_add_to_playlist)
            .setItems((listOf(getString(R.string.menus_text_new_playlist)) + titles).toTypedArray()) { _, which ->
                if (which == 0) askNewPlaylist(context) else addTo(ids[which - 1])
            }
            .create()
    }

    private fun askNewPlaylist(context: Context) {
        val input = EditText(context).apply {
            id = R.id.edit_playlist_name
            setHint(R.string.menus_text_playlist_name)
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.menus_text_new_playlist)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty()) addTo(null, name)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Adds the content to the playlist with this id, or to a new NORMAL playlist named [name].
     */
    private fun addTo(playlistId: String?, name: String = "") {
        val content = content
        val songId = when (content) {
            is Song -> content.id
            is RealmSong -> content.id
            else -> return
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val playlist = if (playlistId == null) {
                    realm.createPlaylist(name, RealmPlaylist.PlaylistType.NORMAL)
                } else {
                    realm.where(RealmPlaylist::class.java).equalTo("id", playlistId).findFirst()
                } ?: return@executeTransaction
                if (playlist.items.any { it.id == songId }) return@executeTransaction
                playlist.items.add(if (content is Song) realm.createRealmSong(content) else content as RealmSong)
            }
        }
    }
}
