/*
 * Supplies a fresh MusicPlayer built around the given services on each invocation.
 */
package com.android.apps.services.music

internal class MusicPlayerInitializer(private val services: MusicStreamingServices) :
    () -> MusicPlayer {
  override fun invoke(): MusicPlayer {
    return MusicPlayer(services)
  }
}
