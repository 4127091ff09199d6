/*
 * Rename dialog for a stored playlist. The id travels in the arguments. withPlaylist opens a
 * Realm, finds the playlist, runs a block on it and closes the Realm; it is called once to prefill
 * the text field and again on OK to write the new title.
 */
package com.android.apps.views.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.android.apps.R
import com.android.apps.realm.model.RealmPlaylist

import io.realm.Realm

/**
 * Asks a new name for the stored playlist with this id and renames it. A blank name is ignored.
 */
class SetPlaylistNameDialog : DialogFragment() {

    companion object {
        private const val KEY_PLAYLIST_ID = "KEY_PLAYLIST_ID"

        fun show(playlistId: String, fragmentManager: FragmentManager) {
            SetPlaylistNameDialog().apply {
                arguments = bundleOf(KEY_PLAYLIST_ID to playlistId)
            }.show(fragmentManager, SetPlaylistNameDialog::class.java.name)
        }
    }

    /**
     * Returns null when no playlist has the id, so the field starts empty and OK changes nothing.
     * The block must not keep Realm objects past its return, because use closes the Realm right
     * afterwards.
     */
    private fun <T> withPlaylist(block: (Realm, RealmPlaylist) -> T): T? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(RealmPlaylist::class.java)
                .equalTo("id", requireArguments().getString(KEY_PLAYLIST_ID).orEmpty())
                .findFirst()
                ?.let { block(realm, it) }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = R.id.edit_playlist_name
            setHint(R.string.menus_text_playlist_name)
            setText(withPlaylist { _, playlist -> playlist.title })
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.text_edit)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                // The name has already been trimmed, so a name of only spaces counts as blank and
                // nothing is written.
                if (name.isNotEmpty()) {
                    withPlaylist { realm, playlist ->
                        realm.executeTransaction { playlist.title = name }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
