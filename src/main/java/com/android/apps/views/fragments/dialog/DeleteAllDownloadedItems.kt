/*
 * Deletes every downloaded item in the given Realm and returns deleteAllFromRealm's result.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.realm.getDownloadedItems

import io.realm.Realm

internal object DeleteAllDownloadedItems : (Realm) -> Boolean {
    override fun invoke(it: Realm): Boolean = it.getDownloadedItems().deleteAllFromRealm()
}
