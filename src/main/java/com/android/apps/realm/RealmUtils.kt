/*
 * Sets up the default Realm and fills it with records the rest of the app expects to find.
 * initialize must run before other code calls Realm.getDefaultInstance. It opens an instance and,
 * inside one transaction, creates the playback state, the queue and the three built-in playlists,
 * each only when absent, so repeated calls add no duplicates.
 */
package com.android.apps.realm

import android.content.Context
import com.android.apps.realm.migration.Migration
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmQueue
import io.realm.Realm
import io.realm.RealmConfiguration

object RealmUtils {
    /**
     * A stored realm with a lower version goes through the configured migration when opened.
     */
    private const val schemaVersion = 2L

    // Creates the singleton records and the built-in playlists when they don't exist yet
    private fun initializeData(realm: Realm) {
        if (realm.where(RealmPlaybackState::class.java).findFirst() == null)
            realm.createObject(RealmPlaybackState::class.java)

        if (realm.where(RealmQueue::class.java).findFirst() == null)
            realm.createObject(RealmQueue::class.java)

        if (realm.getPlaylistsByType(RealmPlaylist.PlaylistType.FAVORITES).firstOrNull() == null)
            realm.createPlaylist(name = "", type = RealmPlaylist.PlaylistType.FAVORITES)

        if (realm.getPlaylistsByType(RealmPlaylist.PlaylistType.HISTORY).firstOrNull() == null)
            realm.createPlaylist(name = "", type = RealmPlaylist.PlaylistType.HISTORY)

        if (realm.getPlaylistsByType(RealmPlaylist.PlaylistType.DOWNLOAD).firstOrNull() == null)
            realm.createPlaylist(name = "", type = RealmPlaylist.PlaylistType.DOWNLOAD)
    }

    fun initialize(context: Context) {
        Realm.init(context)

        Realm.setDefaultConfiguration(RealmConfiguration.Builder().apply {
            schemaVersion(schemaVersion)
            migration(Migration())
            deleteRealmIfMigrationNeeded()
        }.build())

        // use closes the instance afterwards; createObject needs an open write transaction, so
        // initializeData runs between begin and commit.
        Realm.getDefaultInstance().use { realm ->
            realm.beginTransaction()
            initializeData(realm)
            realm.commitTransaction()
        }
    }
}
