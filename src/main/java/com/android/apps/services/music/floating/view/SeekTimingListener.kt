/*
 * Sends seek-bar moves to the music services as ACTION_SEEK commands carrying the new progress.
 */
package com.android.apps.services.music.floating.view

import android.widget.SeekBar

import androidx.core.os.bundleOf

import com.android.apps.extensions.SimpleOnSeekbarChangeListener
import com.android.apps.services.music.MusicStreamingServices

class SeekTimingListener : SimpleOnSeekbarChangeListener() {

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    // Ignores progress set from code, so only user drags produce seek commands.
    if (!fromUser) return
    val context = seekBar.context
    // The progress value itself is sent as the seek timing.
    val params = bundleOf(MusicStreamingServices.KEY_SEEK_TIMING to progress)
    MusicStreamingServices.sendCommand(context, MusicStreamingServices.ACTION_SEEK, params)
  }
}
