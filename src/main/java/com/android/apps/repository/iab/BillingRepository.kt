package com.android.apps.repository.iab

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.I
import com.android.billingclient.api.J
import com.android.billingclient.api.N
import com.android.billingclient.api.Q
import com.android.billingclient.api.T
import com.android.billingclient.api.V
import com.android.billingclient.api.X
import com.android.billingclient.api.Y
import com.android.billingclient.api.aa
import com.android.billingclient.api.b_2
import com.android.billingclient.api.g
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BillingRepository(context: Context) : X {
    private val listPurchased: MutableList<T> = ArrayList()
    private val listSkuDetails: MutableMap<String, Y> = LinkedHashMap()
    private val premiumChangedListeners = mutableListOf<OnPremiumChangedListener>()
    private val billingClient = g.a(context).b().a(this).a()

    private var onPurchaseCompleted: ((T) -> Unit)? = null

    private var isConnectedToGoogleService = false

    private var billingUpdatedListener: OnBillingUpdatesListener? = null

    interface OnPremiumChangedListener {
        fun onPremiumChanged(isPremium: Boolean)
    }

    interface OnBillingUpdatesListener {
        fun onConsumeFinished(token: String, result: N)
        fun onPurchasesUpdated(purchases: List<T>?, fromAction: Boolean)
    }

    private fun areSubscriptionsSupported(): Boolean {
        return isBillingResultOK(billingClient.a("subscriptions"))
    }

    private fun connectToPlayService(onSuccess: (() -> Unit)? = null) {
        billingClient.a(object : J {
            // Only clears the flag; the next executeCommand reconnects before running its action.
            override fun onBillingServiceDisconnected() {
                isConnectedToGoogleService = false
            }

            override fun onBillingSetupFinished(billingResult: N) {
                Log.w(
                    TAG, "ConnectedToPlayService=" +
                            isBillingResultOK(billingResult)
                )

                if (isBillingResultOK(billingResult)) {
                    isConnectedToGoogleService = true
                    onSuccess?.invoke()
                }
            }
        })
    }

    /**
     * When not connected, the action waits for setup to succeed. If setup fails, the action is
     * never run and the caller gets no signal.
     */
    private fun executeCommand(action: () -> Unit) {
        if (isConnectedToGoogleService) {
            action()
        } else {
            connectToPlayService(action)
        }
    }

    private fun fetchPurchased() {
        executeCommand {
            val purchasesResult = billingClient.b("inapp")

            if (areSubscriptionsSupported()) {
                val subscriptionResult = billingClient.b("subs")

                if (subscriptionResult.b() != null) {
                    Log.i(
                        TAG,
                        "Querying subscriptions result code: " + subscriptionResult
                            .c() + " res: " + subscriptionResult.b().size
                    )

                    if (isBillingResultOK(subscriptionResult.a())) {
                        // Subscription purchases are merged into the in-app result list so one
                        // pass through the handler covers both types.
                        purchasesResult.b().addAll(subscriptionResult.b())
                    } else {
                        Log.e(
                            TAG, "Got an error response trying to query subscription "
                                    + "purchases"
                        )
                    }
                }
            } else {
                if (isBillingResultOK(purchasesResult.a())) {
                    Log.i(
                        TAG, "Skipped subscription purchases query since they are not "
                                + "supported"
                    )
                } else {
                    Log.w(
                        TAG, "queryPurchases() got an error response code: "
                                + purchasesResult.c()
                    )
                }
            }

            // Cleared just before the handler re-adds verified purchases, so a refresh replaces
            // the cached list instead of appending duplicates. isPremium and isPurchased read only
            // this list.
            listPurchased.clear()

            // Passes a built OK result (code 0) so the shared handler takes its success branch.
            // False marks this as a query, so premium listeners are not notified.
            onPurchasesUpdated(
                // response code OK
                N.b().apply { a(0) }
                    .a(), purchasesResult.b(), false
            )
        }
    }

    private fun getSkuDetail(skuId: String, type: String, callback: (Y) -> Unit) {
        // A cached entry is delivered synchronously. Otherwise the lookup runs on GlobalScope and
        // the callback comes later, possibly on another thread.
        listSkuDetails[skuId]?.let {
            callback(it)
            return
        }
        GlobalScope.launch { getSkuDetailAction(skuId, type, callback) }
    }

    private fun handlePurchase(purchase: T) {
        val signedData = purchase.b()
        val signature = purchase.d()

        // A purchase that fails verification is never cached, so it cannot make isPremium or
        // isPurchased return true.
        if (!verifyValidSignature(signedData, signature)) {
            Log.i(
                TAG, "Got a purchase: $purchase; but signature is bad. Skipping..."
            )
            return
        }
        Log.d(TAG, "Got a verified purchase: $purchase")
        listPurchased.add(purchase)
    }

    fun launchAcknowledge(purchase: T, doOnSuccess: (() -> Unit)? = null) {
        val acknowledgePurchaseParams = b_2.c()
            .apply {
                // purchase token
                b(purchase.c())
                // developer payload
                a(purchase.a())
            }
            .a()
        billingClient.a(acknowledgePurchaseParams, launchAcknowledgeListener(doOnSuccess))
    }

    fun launchConsume(purchase: T, doOnSuccess: (() -> Unit)? = null) {
        val consumeParams = Q.c()
            .apply {
                // purchase token
                b(purchase.c())
                // developer payload
                a(purchase.a())
            }
            .a()
        billingClient.a(consumeParams) { billingResult, token ->
            if (isBillingResultOK(billingResult)) {
                // The consume callback gives only a token, so the cached purchase is found by
                // comparing c() with it. An unknown token skips the removal, but doOnSuccess still
                // runs.
                val purchased = listPurchased.firstOrNull { it.c() == token }
                purchased?.let {
                    listPurchased.remove(it)
                }
                doOnSuccess?.invoke()
            }
        }
    }

    /**
     * This overload takes type before skuId, the reverse of the four-argument one, and forwards
     * them in the other order.
     */
    fun launchPurchase(activity: Activity, type: String, skuId: String) {
        launchPurchase(activity, skuId, type, null)
    }

    fun launchPurchase(
        activity: Activity,
        skuId: String,
        type: String,
        callback: ((T) -> Unit)? = null
    ) {
        executeCommand(
            launchPurchaseAction(
                skuId,
                type,
                callback,
                activity
            )
        )
    }

    fun removeOnPremiumChangedListener(obj: OnPremiumChangedListener) {
        premiumChangedListeners.remove(obj)
    }

    override fun onPurchasesUpdated(billingResult: N, purchases: MutableList<T>?) {
        onPurchasesUpdated(billingResult, purchases, true)
    }

    private fun onPurchasesUpdated(
        billingResult: N,
        purchases: MutableList<T>?,
        fromPurchasesUpdatedCallback: Boolean
    ) {
        when {
            isBillingResultOK(billingResult) -> if (purchases != null) {
                purchases.forEach { purchase ->
                    handlePurchase(purchase)
                }
                // Premium listeners are told only about updates from the purchase flow callback,
                // never about the refresh in fetchPurchased.
                if (fromPurchasesUpdatedCallback) {
                    for (listener in premiumChangedListeners) {
                        listener.onPremiumChanged(isPremium())
                    }
                }
                billingUpdatedListener?.onPurchasesUpdated(purchases, fromPurchasesUpdatedCallback)
                purchases.getOrNull(0)?.let {
                    onPurchaseCompleted?.invoke(it)
                    onPurchaseCompleted = null
                }
            }
            isBillingUserCancel(billingResult) -> Log.i(
                TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping"
            )
            else -> {
                Log.w(
                    TAG, "onPurchasesUpdated() got unknown resultCode: "
                            + billingResult.a()
                )
            }
        }
    }

    fun addOnPremiumChangedListener(obj: OnPremiumChangedListener) {
        premiumChangedListeners.add(obj)
    }

    fun fetchPurchaseHistory(callback: (List<V>?) -> Unit) {
        executeCommand(fetchPurchaseHistoryAction(callback))
    }

    private suspend fun fetchSkuDetails(skus: List<String>, type: String, onSuccess: (() -> Unit)?) {
        val params = aa.c()
            .apply {
                a(skus)
                a(type)
            }
            .a()
        I.a(billingClient, params).apply {
            // A non-OK result leaves the cache unchanged and skips onSuccess. Entries are keyed by
            // a(), so a repeated key overwrites the earlier entry.
            if (isBillingResultOK(a())) {
                b()?.forEach {
                    listSkuDetails[it.a()] = it
                }
                onSuccess?.invoke()
            }
        }
    }

    fun isConnectedToGoogleServices(): Boolean {
        return isConnectedToGoogleService
    }

    private suspend fun isConnectedToServices(): Boolean {
        return when {
            isConnectedToGoogleService -> true
            else -> {
                suspendCancellableCoroutine<Boolean> {
                    connectToPlayService(connectedToServicesListener(it))
                }
            }
        }
    }

    fun isPremium(): Boolean {
        // True only when a verified purchase whose e() equals IAB_SKU is cached.
        return listPurchased.any { it.e() == IAB_SKU }
    }

    fun isPurchased(sku: String): Boolean {
        return listPurchased.any { it.e() == sku }
    }

    /**
     * An IOException during verification counts as an invalid signature.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature)
        } catch (e: IOException) {
            Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    fun setOnBillingUpdatedListener(action: OnBillingUpdatesListener) {
        billingUpdatedListener = action
    }

    suspend fun setup(inAppSkus: List<String> = emptyList(), subSkus: List<String> = emptyList()) {
        // With no connection this returns without fetching, so purchases and SKU details stay
        // empty.
        if (!isConnectedToServices()) {
            return
        }

        // The connection is already up here, so executeCommand runs the query immediately rather
        // than deferring it.
        fetchPurchased()
        if (inAppSkus.isNotEmpty()) {
            fetchSkuDetails(inAppSkus, "inapp", null)
        }
        if (subSkus.isNotEmpty()) {
            fetchSkuDetails(subSkus, "subs", null)
        }
    }

    companion object {
        const val BUY_SONG_SKU = "purchase_song"
        const val IAB_SKU = "premium_user"
        private const val BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        const val TAG = "BillingUtils"

        // response code OK
        fun isBillingResultOK(billingResult: N): Boolean {
            return billingResult.a() == 0
        }

        // response code USER_CANCELED
        fun isBillingUserCancel(billingResult: N): Boolean {
            return billingResult.a() == 1
        }

        private var INSTANCE: BillingRepository? = null

        /**
         * The unlocked first read skips the lock once an instance exists. The second check inside
         * the lock stops two threads from both constructing one.
         */
        fun getInstance(context: Context): BillingRepository =
            INSTANCE ?: synchronized(BillingRepository::class.java) {
                INSTANCE ?: BillingRepository(context).also {
                    INSTANCE = it
                }
            }

        /**
         * Throws IllegalAccessException if getInstance has not created the instance yet.
         */
        val instance: BillingRepository
            get() = INSTANCE ?: synchronized(BillingRepository::class.java) {
                INSTANCE ?: throw IllegalAccessException()
            }
    }
}
