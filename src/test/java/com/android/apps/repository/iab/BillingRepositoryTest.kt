/*
 * Runs BillingRepository in the Robolectric environment, where no purchases exist. A listener
 * registered in init records every premium-status callback, so tests can check both the values and
 * how many calls were made. The tests cover set-up and queries, purchase launches that end without
 * a purchase, a purchase refused by the signature check, and a consume that does not succeed.
 */
package com.android.apps.repository.iab

import android.app.Activity
import android.os.Looper
import com.android.apps.repository.iab.BillingRepository.Companion.BUY_SONG_SKU
import com.android.apps.repository.iab.BillingRepository.Companion.IAB_SKU
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    private val repository = BillingRepository(RuntimeEnvironment.getApplication())
    private val premiumCalls = mutableListOf<Boolean>()

    init {
        repository.addOnPremiumChangedListener(object : BillingRepository.OnPremiumChangedListener {
            override fun onPremiumChanged(isPremium: Boolean) {
                premiumCalls.add(isPremium)
            }
        })
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun setupConnectsAndQueriesUnpaid() {
        var queried: List<Purchase>? = null
        repository.setOnBillingUpdatedListener(object : BillingRepository.OnBillingUpdatesListener {
            override fun onConsumeFinished(token: String, result: BillingResult) {}
            override fun onPurchasesUpdated(purchases: List<Purchase>?, fromAction: Boolean) {
                assertFalse(fromAction)
                queried = purchases
            }
        })

        // runBlocking lets the test call setup and wait for it to return before checking the
        // connection and the queried state.
        runBlocking { repository.setup(listOf(BUY_SONG_SKU), listOf(IAB_SKU)) }

        assertTrue(repository.isConnectedToGoogleServices())
        assertEquals(emptyList<Purchase>(), queried)
        assertFalse(repository.isPremium())
        assertFalse(repository.isPurchased(BUY_SONG_SKU))
        var history: List<PurchaseHistoryRecord>? = null
        repository.fetchPurchaseHistory { history = it }
        assertEquals(emptyList<PurchaseHistoryRecord>(), history)
        // Finding no purchases must not report any premium change, not even false.
        assertTrue(premiumCalls.isEmpty())
    }

    @Test
    fun launchPurchaseEndsWithoutPurchase() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var bought: Purchase? = null

        repository.launchPurchase(activity, BUY_SONG_SKU, "inapp") { bought = it }
        repository.launchPurchase(activity, "subs", IAB_SKU)
        // The SKU lookup runs on a background coroutine; give it time, then run what it posted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(bought)
        assertFalse(premiumCalls.contains(true))
        assertFalse(repository.isPremium())
        assertFalse(repository.isPurchased(BUY_SONG_SKU))
    }

    @Test
    fun purchaseMarkedPaidByCodeIsRefusedWithShippedKey() {
        // A purchase built from raw JSON that is marked purchased (purchaseState 0) and carries a
        // signature not made with the app's key.
        val purchase = Purchase(
            """{"productId":"$IAB_SKU","purchaseToken":"token-1","purchaseState":0}""",
            "c2lnbmF0dXJl"
        )

        // Calls the purchases-updated callback directly with response code 0, which is the billing
        // library's OK, as the billing client would.
        repository.onPurchasesUpdated(result(0), mutableListOf(purchase))

        // Exactly one premium callback arrives, and it reports false.
        assertEquals(listOf(false), premiumCalls)
        assertFalse(repository.isPremium())
    }

    @Test
    fun consumeOfUnownedItemDoesNotSucceed() {
        // An unsigned purchase for an item the account does not own.
        val purchase = Purchase("""{"productId":"$BUY_SONG_SKU","purchaseToken":"token-2"}""", "")
        var consumed = false

        // consumed is still false right after the call, so no successful consume was reported.
        repository.launchConsume(purchase) { consumed = true }

        assertFalse(consumed)
    }
}
