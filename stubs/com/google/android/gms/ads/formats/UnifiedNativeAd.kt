// Stand-in for the mobile ads SDK's UnifiedNativeAd (com.google.android.gms.ads.formats), not served here.
package com.google.android.gms.ads.formats

class UnifiedNativeAd(val headline: String, val body: String, val callToAction: String) {

    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
