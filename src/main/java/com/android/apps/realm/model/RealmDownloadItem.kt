package com.android.apps.realm.model

import com.android.apps.realm.executeInTransaction
import com.android.apps.realm.getPlaylistsByType
import io.realm.RealmObject
import java.io.File

/**
 * A song saved on the device: its file and how far the download got.
 */
open class RealmDownloadItem : RealmObject() {
    var id: String = ""
    var song: RealmSong? = null
    var filePath: String = ""
    // Stored by ordinal: Realm stores no enums
    private var stateValue: Int = DownloadState.DOWNLOADING.ordinal

    var state: DownloadState
        get() = DownloadState.values()[stateValue]
        set(value) {
            stateValue = value.ordinal
        }

    /** Removes the file, the song from the DOWNLOAD playlist and this item. */
    fun delete() = realm.executeInTransaction { realm ->
        if (filePath.isNotEmpty()) File(filePath).delete()
        val songId = song?.id
        realm.getPlaylistsByType(RealmPlaylist.PlaylistType.DOWNLOAD)
            .forEach { playlist -> playlist.items.removeAll { it.id == songId } }
        deleteFromRealm()
    }

    enum class DownloadState {
        DOWNLOADING, DOWNLOADED, FAILED
    }
}
