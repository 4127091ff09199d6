package com.android.apps.realm.model

import com.android.apps.content.song.parseIsoDurationToMillis
import com.android.apps.extensions.parseMillisecondToTimeString
import io.realm.RealmObject

/**
 * A stored song, in a queue or a playlist. duration keeps the ISO-8601 form of the API (PT3M5S).
 */
open class RealmSong : RealmObject() {
    var id: String = ""
    var title: String = ""
    var subtitle: String = ""
    var channelId: String = ""
    var duration: String = ""
    var thumbnailUrl: String = ""

    fun parseDurationString(): String = duration.parseIsoDurationToMillis().parseMillisecondToTimeString()
}
