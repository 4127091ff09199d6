/*
 * Checks that AdPreference binds a loaded native ad's headline, body and call-to-action text into
 * its own layout, and that it registers the headline and image views with the ad view. The ad
 * comes from AdmobUtils with the app's native ad unit string, and blockingFirst waits for it.
 */
package com.android.apps.components.settings

import android.view.LayoutInflater
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.android.apps.R
import com.android.apps.utils.admob.AdmobUtils
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdPreferenceTest {

    @Test
    fun bindsTheTestAdIntoItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        val ad = AdmobUtils.rxLoadNativeAdvance(context, context.getString(R.string.admob_native_advanced))
            .blockingFirst()
        val preference = AdPreference(context, ad)
        // The layout's root must be a UnifiedNativeAdView, or the cast fails; a null parent gives
        // the bare root for the test view holder.
        val view = LayoutInflater.from(context).inflate(preference.layoutResource, null) as UnifiedNativeAdView

        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view))

        val headline = view.findViewById<TextView>(R.id.text_headline)
        assertEquals(ad.headline, headline.text.toString())
        assertEquals(ad.body, view.findViewById<TextView>(R.id.text_body).text.toString())
        assertEquals(ad.callToAction, view.findViewById<TextView>(R.id.text_call_to_action).text.toString())
        // assertSame checks identity, so the registered headline view must be the very TextView
        // found by id.
        assertSame(headline, view.headlineView)
        assertSame(view.findViewById(R.id.image_ad), view.mediaView)
    }
}
