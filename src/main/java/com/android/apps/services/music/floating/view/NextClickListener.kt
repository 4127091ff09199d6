/*
 * Forwards any click to the music services as an ACTION_NEXT command, using the clicked view's
 * context.
 */
package com.android.apps.services.music.floating.view

import android.view.View

import com.android.apps.services.music.MusicStreamingServices

object NextClickListener : View.OnClickListener {
  override fun onClick(view: View) {
    val context = view.context
    MusicStreamingServices.sendCommand(context, MusicStreamingServices.ACTION_NEXT)
  }
}
