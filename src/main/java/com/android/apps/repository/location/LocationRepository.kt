/*
 * Gives a country code, preferring the mobile network's ISO code in upper case and falling back to
 * the default locale's country. One instance is shared, built on the application context.
 */
package com.android.apps.repository.location

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The device's country code: the mobile network's, else the default locale's.
 */
class LocationRepository private constructor(private val context: Context) {

    /**
     * Computed on every read, so it follows network changes. An empty network code counts as
     * missing and falls through to the locale.
     */
    val location: String
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkCountryIso?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT)
            ?: Locale.getDefault().country

    companion object {
        @Volatile
        private var instance: LocationRepository? = null

        fun getInstance(context: Context): LocationRepository =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so two threads racing here build only one
                // instance. The application context keeps no activity alive.
                instance ?: LocationRepository(context.applicationContext).also { instance = it }
            }
    }
}
