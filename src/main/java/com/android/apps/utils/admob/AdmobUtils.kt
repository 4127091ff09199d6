package com.android.apps.utils.admob

import android.content.Context
import com.android.apps.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.reactivex.Observable

object AdmobUtils {
    private lateinit var interstitialAd: InterstitialAd

    /** Creates the interstitial and starts loading it; called once by the Application. */
    fun init(context: Context) {
        interstitialAd = InterstitialAd(context.applicationContext).apply {
            adUnitId = context.getString(R.string.admob_interstitial)
            loadAd(AdRequest.Builder().build())
        }
    }

    /** Emits the loaded native ad, then completes. */
    fun rxLoadNativeAdvance(context: Context, adUnitId: String): Observable<UnifiedNativeAd> =
        Observable.create { emitter ->
            AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd { ad ->
                    emitter.onNext(ad)
                    emitter.onComplete()
                }
                .build()
                .loadAd(AdRequest.Builder().build())
        }

    /**
     * Shows the interstitial and runs onClosed when it closes, then loads the next one. Without
     * a loaded ad, onClosed runs at once.
     */
    fun showAd(onClosed: () -> Unit) {
        val ad = interstitialAd
        if (!ad.isLoaded) {
            onClosed()
            return
        }
        ad.adListener = object : AdListener() {
            override fun onAdClosed() {
                onClosed()
                ad.loadAd(AdRequest.Builder().build())
            }
        }
        ad.show()
    }
}
