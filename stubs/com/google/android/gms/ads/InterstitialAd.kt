// Stand-in for the mobile ads SDK's InterstitialAd (com.google.android.gms.ads): showing it closes it at once.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    /** Shows nothing: the ad is used up and closed at once. */
    fun show() {
        isLoaded = false
        adListener?.onAdClosed()
    }
}
