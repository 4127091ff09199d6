/*
 * Query and write helpers on Realm for the player's stored records. The lookups read the single
 * queue and playback state records and filter downloads and playlists. The creators go through
 * executeInTransaction, so they can join a transaction that is already open. Download and purchase
 * checks scan the results of getDownloadedItems and getPlaylistsByType in memory.
 */
@file:JvmName("Realm_ExtensionsKt")

package com.android.apps.realm

import com.android.apps.content.song.Song
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaybackState
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmQueue
import com.android.apps.realm.model.RealmSong
import io.realm.Realm
import io.realm.RealmResults

/**
 * Runs block in a write transaction: the caller's when one is open, else a new one.
 */
fun Realm.executeInTransaction(block: (Realm) -> Unit) {
    if (isInTransaction) block(this) else executeTransaction { block(it) }
}

/**
 * The !! turns a missing queue record into a thrown exception rather than a null.
 */
fun Realm.getPlayQueue(): RealmQueue = where(RealmQueue::class.java).findFirst()!!

fun Realm.getPlaybackState(): RealmPlaybackState = where(RealmPlaybackState::class.java).findFirst()!!

fun Realm.getDownloadedItems(): RealmResults<RealmDownloadItem> = where(RealmDownloadItem::class.java).findAll()

/**
 * Scans the downloads in order and returns the first whose song id matches; an item with no song
 * never matches.
 */
fun Realm.getDownloadedItemBySongId(id: String): RealmDownloadItem? =
    getDownloadedItems().firstOrNull { it.song?.id == id }

fun Realm.isSongDownloaded(id: String): Boolean =
    getDownloadedItemBySongId(id)?.state == RealmDownloadItem.DownloadState.DOWNLOADED

/** A purchased (saved) song is one in the DOWNLOAD playlist. */
fun Realm.isSongPurchased(id: String): Boolean =
    getPlaylistsByType(RealmPlaylist.PlaylistType.DOWNLOAD).any { playlist -> playlist.items.any { it.id == id } }

fun Realm.getPlaylistsByType(type: RealmPlaylist.PlaylistType): RealmResults<RealmPlaylist> =
    where(RealmPlaylist::class.java).equalTo("type", type.name).findAll()

fun Realm.createPlaylist(name: String, type: RealmPlaylist.PlaylistType): RealmPlaylist {
    // lateinit because the object is made inside the lambda; executeTransaction runs the block
    // before returning, so it is set by the time it is returned.
    lateinit var playlist: RealmPlaylist
    executeInTransaction {
        playlist = it.createObject(RealmPlaylist::class.java).apply {
            title = name
            playlistType = type
        }
    }
    return playlist
}

/** Stores a content song as a new RealmSong (inside the caller's transaction or its own). */
fun Realm.createRealmSong(song: Song): RealmSong {
    lateinit var realmSong: RealmSong
    executeInTransaction {
        realmSong = it.createObject(RealmSong::class.java).apply {
            id = song.id
            title = song.title
            subtitle = song.subtitle
            channelId = song.channelId
            duration = song.duration
            thumbnailUrl = song.thumbnail
        }
    }
    return realmSong
}
