/*
 * Each invocation reads the playback state through getPlaybackState on the streaming view's Realm.
 */
package com.android.apps.services.music.floating.view

import com.android.apps.realm.getPlaybackState
import com.android.apps.realm.model.RealmPlaybackState

internal class PlaybackStateInitializer(private val streaming: ViewVideoStreaming) : () -> RealmPlaybackState {
  override fun invoke(): RealmPlaybackState {
    return streaming.realm.getPlaybackState()
  }
}
