/*
 * Builds window parameters for the floating view, sized from the minimize dimensions, using the
 * view's overlay type, non-focusable and translucent.
 */
package com.android.apps.services.music.floating.view

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager.LayoutParams

import com.android.apps.R

internal class WindowLayoutParamsInitializer(private val streaming: ViewVideoStreaming) : () -> LayoutParams {
  override fun invoke(): LayoutParams {
    return LayoutParams(
        streaming.resources.getDimension(R.dimen.dimen_minimize_width).toInt(),
        streaming.resources.getDimension(R.dimen.dimen_minimize_height).toInt(),
        streaming.overlayType,
        LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT,
    ).apply {
      // With top-start gravity, x and y offset from that corner: flush with the start edge, 200
      // pixels down.
      gravity = Gravity.TOP or Gravity.START
      x = 0
      y = 200
    }
  }
}
