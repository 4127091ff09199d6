// Stand-in for the mobile ads SDK's AdLoader (com.google.android.gms.ads): every load serves the one test native ad.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(private val listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?) {

    /** Delivers the test ad at once, on the calling thread. */
    fun loadAd(request: AdRequest) {
        listener?.onUnifiedNativeAdLoaded(TEST_AD)
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = apply {
            this.listener = listener
        }

        fun build() = AdLoader(listener)
    }

    companion object {
        val TEST_AD = UnifiedNativeAd(
            headline = "Test Ad: headline",
            body = "Test Ad: this is the body of a test native ad.",
            callToAction = "Learn more"
        )
    }
}
