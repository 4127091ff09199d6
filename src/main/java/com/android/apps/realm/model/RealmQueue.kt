package com.android.apps.realm.model

import com.android.apps.content.song.Song
import com.android.apps.realm.createRealmSong
import com.android.apps.realm.executeInTransaction
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The play queue (one record). index points at the current song and follows it when items are
 * inserted or moved around it. Each mutator runs in its own transaction (or the caller's).
 */
open class RealmQueue : RealmObject() {
    var items: RealmList<RealmSong> = RealmList()
    var index: Int = 0

    fun add(song: Song, at: Int) = realm.executeInTransaction { insert(it.createRealmSong(song), at) }

    fun add(song: RealmSong, at: Int) = realm.executeInTransaction { insert(song, at) }

    /** With replace the queue becomes songs and the index goes back to the first one. */
    fun addAll(songs: List<Song>, replace: Boolean) = realm.executeInTransaction { realm ->
        if (replace) {
            items.clear()
            index = 0
        }
        songs.forEach { items.add(realm.createRealmSong(it)) }
    }

    fun indexOfId(id: String): Int = items.indexOfFirst { it.id == id }

    fun move(from: Int, to: Int) = realm.executeInTransaction {
        items.move(from, to)
        index = when {
            index == from -> to
            from < index && to >= index -> index - 1
            from > index && to <= index -> index + 1
            else -> index
        }
    }

    private fun insert(song: RealmSong, at: Int) {
        val position = at.coerceIn(0, items.size)
        if (items.isNotEmpty() && position <= index) index++
        items.add(position, song)
    }
}
