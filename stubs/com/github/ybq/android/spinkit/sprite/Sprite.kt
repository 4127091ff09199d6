// Stand-in for the loading indicator library's Sprite (com.github.ybq.android.spinkit.sprite): an animated drawable.
package com.github.ybq.android.spinkit.sprite

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * Loops [progress] from 0 to 1 every second while running and redraws through [drawSelf] on
 * each step, in white.
 */
abstract class Sprite : Drawable(), Animatable {
    protected var progress = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var alphaValue = 255
    private var animator: ValueAnimator? = null

    protected abstract fun drawSelf(canvas: Canvas, paint: Paint)

    override fun draw(canvas: Canvas) {
        paint.alpha = alphaValue
        drawSelf(canvas, paint)
    }

    override fun start() {
        if (isRunning) return
        // Every sprite here gets the same fixed one-second loop from 0 to 1, while the library's
        // Sprite asks each subclass to build its own animator.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun isRunning() = animator?.isRunning == true

    override fun setAlpha(alpha: Int) {
        alphaValue = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
