/*
 * Clear action for the action menu. Invoking it opens a confirm dialog in the menu's context, and
 * only the confirm callback opens a Realm and empties the playlist in one transaction.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.R
import com.android.apps.extensions.onConfirmed
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.utils.confirm

import io.realm.Realm

/**
 * Empties the playlist once the user confirms. Clearing the DOWNLOAD playlist also deletes the
 * downloaded items.
 */
internal class ClearPlaylistAction(
    private val dialog: ActionMenuBottomSheetDialog,
    private val playlist: RealmPlaylist
) : () -> Unit {
    override fun invoke() {
        dialog.requireContext().confirm(
            title = dialog.getString(R.string.text_clear),
            message = dialog.getString(R.string.text_are_you_sure)
        ).apply {
            onConfirmed {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        if (playlist.playlistType == RealmPlaylist.PlaylistType.DOWNLOAD) {
                            // Downloaded items are deleted inside the same transaction, before the
                            // list is cleared, so the two commit together.
                            DeleteAllDownloadedItems(realm)
                        }
                        playlist.items.clear()
                    }
                }
            }
            show()
        }
    }
}
