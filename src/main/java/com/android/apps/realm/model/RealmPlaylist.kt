/*
 * A stored playlist of songs whose type is kept as a string and exposed through playlistType.
 */
package com.android.apps.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import java.util.UUID

open class RealmPlaylist : RealmObject() {
    var id: String = UUID.randomUUID().toString()
    var title: String = ""
    // Realm stores no enums: the type is kept by name
    private var type: String = PlaylistType.NORMAL.name
    var items: RealmList<RealmSong> = RealmList()

    var playlistType: PlaylistType
        get() = PlaylistType.valueOf(type)
        set(value) {
            type = value.name
        }

    enum class PlaylistType {
        NORMAL, FAVORITES, HISTORY, DOWNLOAD
    }
}
