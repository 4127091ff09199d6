package com.android.apps.components.indicator.sprite

import android.graphics.Canvas
import android.graphics.Paint
import com.github.ybq.android.spinkit.sprite.Sprite

/**
 * Loading indicator: [count] circles grow from the centre one after another and fade as they
 * reach the edge of the bounds.
 */
class MultiplePulseExtended(private val count: Int = 3) : Sprite() {

    override fun drawSelf(canvas: Canvas, paint: Paint) {
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        val alpha = paint.alpha
        for (i in 0 until count) {
            val phase = (progress + i.toFloat() / count) % 1f
            paint.alpha = (alpha * (1f - phase)).toInt()
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * phase, paint)
        }
        paint.alpha = alpha
    }
}
