/*
 * Deletes the downloaded item for one song id, opening a default Realm and closing it; a missing
 * item is skipped.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.realm.getDownloadedItemBySongId

import io.realm.Realm

internal class DeleteDownloadedItemAction(private val id: String): () -> Unit {
    override fun invoke() {
        Realm.getDefaultInstance().use { realm ->
            realm.getDownloadedItemBySongId(id)?.delete()
        }
    }
}
