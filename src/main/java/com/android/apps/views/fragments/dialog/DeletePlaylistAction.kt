/*
 * Delete action for the action menu. It asks for confirmation in the menu's context and, only on
 * confirm, deletes the playlist in a Realm transaction that is opened for that call and closed
 * afterwards.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.R
import com.android.apps.extensions.onConfirmed
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.utils.confirm

import io.realm.Realm

/**
 * Deletes the playlist once the user confirms.
 */
internal class DeletePlaylistAction(
    private val dialog: ActionMenuBottomSheetDialog,
    private val playlist: RealmPlaylist
) : () -> Unit {
    override fun invoke() {
        dialog.requireContext().confirm(
            title = dialog.getString(R.string.text_delete),
            message = dialog.getString(R.string.text_are_you_sure)
        ).apply {
            // Only this callback deletes anything.
            onConfirmed {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { playlist.deleteFromRealm() }
                }
            }
            show()
        }
    }
}
