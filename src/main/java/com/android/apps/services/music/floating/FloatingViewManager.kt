/*
 * Singleton that keeps the system WindowManager and Vibrator taken from a Context and routes
 * floating views through them. init must be called first, since until then both services are null,
 * so view calls and vibrate do nothing and the screen size reads 0. Errors from the window manager
 * are caught and printed, not thrown.
 */
package com.android.apps.services.music.floating

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

object FloatingViewManager {

    private var mWindowManager: WindowManager? = null
    private var mVibrator: Vibrator? = null
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0

    fun getScreenWidth(): Int {
        return mScreenWidth
    }

    fun getScreenHeight(): Int {
        return mScreenHeight
    }

    /**
     * Screen size is read only here, so it keeps the values from the last init call.
     */
    fun init(context: Context) {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // @item: 화면크기 얻기
        val metrics = DisplayMetrics()
        mWindowManager?.defaultDisplay?.getMetrics(metrics)
        mScreenWidth = metrics.widthPixels
        mScreenHeight = metrics.heightPixels
    }

    fun addView(view: View, layoutParams: WindowManager.LayoutParams) {
        try {
            mWindowManager?.addView(view, layoutParams)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun removeView(view: View) {
        try {
            // Removes the view synchronously instead of waiting for the next frame.
            mWindowManager?.removeViewImmediate(view)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun updateView(view: View, layoutParams: WindowManager.LayoutParams) {
        try {
            // Fails if the view is not attached, so the catch attaches it with addView instead.
            mWindowManager?.updateViewLayout(view, layoutParams)
        } catch (ignored: Exception) {
            addView(view, layoutParams)
        }
    }

    fun vibrate() {

        // API 26 and up buzz for 300 ms, older versions for 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            mVibrator?.vibrate(500)
        }
    }
}
