/*
 * Copies player timing changes into the services' playback state.
 */
package com.android.apps.services.music

internal class MusicStreamingServicesTimingListener(private val services: MusicStreamingServices) :
    MusicPlayer.OnTimingChangedListener {
  override fun onChanged(timing: Int) {
    // Skips invalid states and unchanged values, so repeating the same timing causes no update.
    if (services.playbackState.isValid() && services.playbackState.timing != timing) {
      services.playbackState.updateTiming(timing)
    }
  }
}
