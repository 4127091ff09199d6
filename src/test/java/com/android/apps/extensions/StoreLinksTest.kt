/*
 * Checks the activity extensions that open store pages. Sharing the app link wraps an ACTION_SEND
 * intent in a chooser, and goStore fires a market details ACTION_VIEW intent. Both are read back
 * from the shadow activity's queue of started activities.
 */
package com.android.apps.extensions

import android.content.Intent
import android.net.Uri
import com.android.apps.AppHost
import com.android.apps.views.fragments.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreLinksTest {
    private val host = AppHost()
    /**
     * Field initializers run in order, so the host's stubs URLs are set before startApp runs.
     */
    private val activity = startApp()

    @Test
    fun shareAppLinkStartsChooserWithStoreLink() {
        activity.shareAppLink(activity.packageName)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Only the link's tail is checked, so any store host in front of it passes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/store/apps/details?id=${activity.packageName}"))
    }

    @Test
    fun goStoreStartsMarketIntent() {
        activity.goStore("org.example.song")

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=org.example.song"), intent.data)
    }
}
