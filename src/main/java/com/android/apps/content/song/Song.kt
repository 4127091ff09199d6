/*
 * Holds a song whose duration is an ISO-8601 string. The parser returns milliseconds, e.g.
 * PT1H2M3S gives ((0*24+1)*60+2)*60+3 = 3723 s, which is 3,723,000 ms.
 */
package com.android.apps.content.song

import com.android.apps.extensions.parseMillisecondToTimeString
import java.io.Serializable

data class Song(val id: String, val title: String, val subtitle: String, val channelId: String,
                val duration: String, val thumbnail: String) : Serializable {

    /** "3:05" for PT3M5S. */
    fun parseDurationString(): String = getDurationMillis().parseMillisecondToTimeString()

    fun getDurationMillis(): Int = duration.parseIsoDurationToMillis()
}

private val ISO_DURATION = Regex("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?")

/** ISO-8601 duration (PT1H2M3S, P1DT5M) to milliseconds; anything else gives 0. */
fun String.parseIsoDurationToMillis(): Int {
    // A string that does not match entirely, such as an empty string, gives 0.
    val parts = ISO_DURATION.matchEntire(this)?.groupValues ?: return 0
    // Missing parts become 0, so a bare P yields 0 ms.
    val (d, h, m, s) = parts.drop(1).map { it.toIntOrNull() ?: 0 }
    return (((d * 24 + h) * 60 + m) * 60 + s) * 1000
}
