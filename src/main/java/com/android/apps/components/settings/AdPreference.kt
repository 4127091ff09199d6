/*
 * Shows a native ad as one row in a preference list. The constructor sets the row layout. Binding
 * fills the headline, body and call-to-action text from the ad and registers each of those views,
 * plus the media view, with the ad container. It then pads the container and attaches the ad as
 * the last step.
 */
package com.android.apps.components.settings

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.apps.R
import com.android.apps.extensions.px
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class AdPreference(context: Context, private val ad : UnifiedNativeAd) : Preference(context) {

    init {
        layoutResource = R.layout.layout_native_ad
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The root of layout_native_ad must be a UnifiedNativeAdView, or this cast throws
        // ClassCastException.
        val adView = holder.itemView as UnifiedNativeAdView
        val headline = adView.findViewById<TextView>(R.id.text_headline)
        headline.text = ad.headline
        adView.setHeadlineView(adView.findViewById(R.id.text_headline))

        val body = adView.findViewById<TextView>(R.id.text_body)
        body.text = ad.body
        adView.setBodyView(adView.findViewById(R.id.text_body))

        val imageView = adView.findViewById<MediaView>(R.id.image_ad)
        // The media view shows its image centre-cropped, so it fills the view and trims the edges.
        imageView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.setMediaView(adView.findViewById(R.id.image_ad))

        val callToAction = adView.findViewById<TextView>(R.id.text_call_to_action)
        callToAction.text = ad.callToAction
        adView.setCallToActionView(adView.findViewById(R.id.text_call_to_action))

        // Converts 16 dp to pixels with the system density and truncates the result; at density
        // 2.0 each side gets 32 pixels.
        val padding = 16.px.toInt()
        adView.setPadding(padding, padding, padding, padding)
        // The ad is attached only after every asset view has been registered, so the container
        // already knows all of its views.
        adView.setNativeAd(ad)
    }
}
