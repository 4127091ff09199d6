package com.android.apps.realm.model

/**
 * State of the player, stored in RealmPlaybackState by ordinal (keep the order).
 */
enum class PlaybackState {
    STOP, LOADING, PLAYING, PAUSE
}
