// Stand-in for the crash reporting SDK's Crashlytics (com.crashlytics.android): reports go to the log.
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e("Crashlytics", "Non-fatal exception", throwable)
    }
}
