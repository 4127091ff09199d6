/*
 * Downloads a song's stream from the API into filesDir/downloads/<song id> and tracks it as a
 * RealmDownloadItem. enqueue writes the DOWNLOADING item in a transaction on the calling thread.
 * It then copies the stream on the io scheduler and calls finish on the main thread with
 * DOWNLOADED or FAILED. On success the song is also appended to the first DOWNLOAD playlist. Each
 * step opens and closes its own default Realm, so no managed object crosses threads.
 */
package com.android.apps.services.download

import android.content.Context
import com.android.apps.content.song.Song
import com.android.apps.realm.createRealmSong
import com.android.apps.realm.executeInTransaction
import com.android.apps.realm.getDownloadedItemBySongId
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmSong
import com.android.apps.repository.api.ApiRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.File
import java.net.URL

/**
 * Saves a song's stream into a file. Its RealmDownloadItem goes DOWNLOADING, then DOWNLOADED
 * (and the song joins the DOWNLOAD playlist) or FAILED.
 */
object DownloadSongServices {

    fun enqueue(id: String, context: Context) {
        // Copies the stored fields into a plain Song while the realm is still open. An unknown id
        // does nothing.
        val song = Realm.getDefaultInstance().use { realm ->
            realm.where(RealmSong::class.java).equalTo("id", id).findFirst()
                ?.let { Song(it.id, it.title, it.subtitle, it.channelId, it.duration, it.thumbnailUrl) }
        } ?: return
        enqueue(song, context)
    }

    fun enqueue(song: Song, context: Context) {
        // Built before the transaction so the stored filePath matches the file the copy writes.
        val file = File(File(context.filesDir, "downloads"), song.id)
        Realm.getDefaultInstance().use { realm ->
            val existing = realm.getDownloadedItemBySongId(song.id)
            // An item in any state other than FAILED blocks a new download, so only failed songs
            // are retried.
            if (existing != null && existing.state != RealmDownloadItem.DownloadState.FAILED) return
            realm.executeInTransaction {
                // The failed item is deleted and created again, so every field starts fresh.
                existing?.deleteFromRealm()
                it.createObject(RealmDownloadItem::class.java).apply {
                    id = song.id
                    this.song = it.createRealmSong(song)
                    filePath = file.absolutePath
                    state = RealmDownloadItem.DownloadState.DOWNLOADING
                }
            }
        }
        // Runs only after the DOWNLOADING item is committed, so finish always has an item to
        // update unless it was removed meanwhile.
        Completable.fromAction {
            file.parentFile?.mkdirs()
            URL("${ApiRepository.API_URL}/stream/${song.id}").openStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish(song, RealmDownloadItem.DownloadState.DOWNLOADED) }) {
                // Any error (network, file) ends as FAILED, which lets a later enqueue retry the
                // song.
                it.printStackTrace()
                finish(song, RealmDownloadItem.DownloadState.FAILED)
            }
    }

    private fun finish(song: Song, state: RealmDownloadItem.DownloadState) {
        Realm.getDefaultInstance().use { realm ->
            val item = realm.getDownloadedItemBySongId(song.id) ?: return
            realm.executeInTransaction { r ->
                item.state = state
                if (state == RealmDownloadItem.DownloadState.DOWNLOADED) {
                    // Only the first DOWNLOAD playlist gets the song. Without one, the state still
                    // changes.
                    r.getPlaylistsByType(RealmPlaylist.PlaylistType.DOWNLOAD).firstOrNull()?.items?.add(item.song!!)
                }
            }
        }
    }
}
