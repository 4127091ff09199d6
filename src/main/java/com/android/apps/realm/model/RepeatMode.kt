package com.android.apps.realm.model

/**
 * Stored in RealmPlaybackState by ordinal (keep the order).
 */
enum class RepeatMode {
    NONE, ONE, ALL
}
