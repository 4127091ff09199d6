/*
 * Wraps the Play Billing client to keep an in-memory cache of verified purchases and SKU details,
 * and runs purchase, acknowledge, consume and history calls against it. Commands pass through
 * executeCommand, which first connects when the connection flag is false and runs the command only
 * after a successful setup. Purchases from the purchase flow and from queryPurchases both arrive
 * at the private onPurchasesUpdated, which checks signatures, fills the cache, notifies listeners
 * and hands the first purchase to a one-shot callback. setup connects, reloads owned purchases and
 * prefetches SKU details; isPremium and isPurchased only read the cache.
 */
package com.android.apps.repository.iab

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BillingRepository(context: Context) : PurchasesUpdatedListener {
    /**
     * Holds purchases whose signature was verified. fetchPurchased clears and refills it,
     * handlePurchase appends to it, and a successful consume removes the matching entry.
     */
    private val listPurchased: MutableList<Purchase> = ArrayList()
    /**
     * SKU details keyed by sku. getSkuDetail reads this before querying, and fetchSkuDetails
     * overwrites entries on each OK query.
     */
    private val listSkuDetails: MutableMap<String, SkuDetails> = LinkedHashMap()
    private val premiumChangedListeners = mutableListOf<OnPremiumChangedListener>()
    private val billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()

    /**
     * One-shot callback for the current billing flow. It is cleared after the first OK update that
     * carries at least one purchase, so a later launch replaces it.
     */
    private var onPurchaseCompleted: ((Purchase) -> Unit)? = null

    /**
     * Set true only after an OK setup and false on disconnect. executeCommand and
     * isConnectedToServices read it to decide whether to connect first.
     */
    private var isConnectedToGoogleService = false

    private var billingUpdatedListener: OnBillingUpdatesListener? = null

    interface OnPremiumChangedListener {
        fun onPremiumChanged(isPremium: Boolean)
    }

    interface OnBillingUpdatesListener {
        fun onConsumeFinished(token: String, result: BillingResult)
        fun onPurchasesUpdated(purchases: List<Purchase>?, fromAction: Boolean)
    }

    private fun areSubscriptionsSupported(): Boolean {
        return isBillingResultOK(billingClient.isFeatureSupported("subscriptions"))
    }

    /**
     * onSuccess runs only when setup returns OK. A failed setup leaves the flag unchanged and
     * drops onSuccess, so any queued command never runs.
     */
    private fun connectToPlayService(onSuccess: (() -> Unit)? = null) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                isConnectedToGoogleService = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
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
     * When not connected, the action becomes the success callback of a new connection, so it runs
     * later on the connection callback rather than inline.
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
            // The query result is read immediately. This runs either inline or inside
            // onBillingSetupFinished, depending on executeCommand.
            val purchasesResult = billingClient.queryPurchases("inapp")

            if (areSubscriptionsSupported()) {
                val subscriptionResult = billingClient.queryPurchases("subs")

                if (subscriptionResult.purchasesList != null) {
                    Log.i(
                        TAG,
                        "Querying subscriptions result code: " + subscriptionResult
                            .responseCode + " res: " + subscriptionResult.purchasesList.size
                    )

                    if (isBillingResultOK(subscriptionResult.billingResult)) {
                        // Subscriptions are appended to the in-app list so a single pass in
                        // onPurchasesUpdated handles both kinds.
                        purchasesResult.purchasesList.addAll(subscriptionResult.purchasesList)
                    } else {
                        Log.e(
                            TAG, "Got an error response trying to query subscription "
                                    + "purchases"
                        )
                    }
                }
            } else {
                if (isBillingResultOK(purchasesResult.billingResult)) {
                    Log.i(
                        TAG, "Skipped subscription purchases query since they are not "
                                + "supported"
                    )
                } else {
                    Log.w(
                        TAG, "queryPurchases() got an error response code: "
                                + purchasesResult.responseCode
                    )
                }
            }

            // Clearing first lets purchases that are no longer owned drop out; handlePurchase then
            // re-adds each verified one.
            listPurchased.clear()

            // The result is always built with code 0, so the list takes the OK branch whatever the
            // query returned. The flag false keeps premium listeners silent and tells the update
            // listener the change did not come from a flow.
            onPurchasesUpdated(
                // response code OK
                BillingResult.newBuilder().apply { setResponseCode(0) }
                    .build(), purchasesResult.purchasesList, false
            )
        }
    }

    private fun getSkuDetail(skuId: String, type: String, callback: (SkuDetails) -> Unit) {
        // On a cache hit the callback runs synchronously on the caller's thread.
        listSkuDetails[skuId]?.let {
            callback(it)
            return
        }
        // On a miss the callback runs from a GlobalScope coroutine rather than the caller's
        // thread, which is why launchPurchaseAction switches to the UI thread.
        GlobalScope.launch { getSkuDetailAction(skuId, type, callback) }
    }

    private fun handlePurchase(purchase: Purchase) {
        val signedData = purchase.originalJson
        val signature = purchase.signature

        // A rejected purchase is not cached, so isPremium and isPurchased ignore it.
        // onPurchasesUpdated still forwards the raw list, which includes it, to
        // billingUpdatedListener.
        if (!verifyValidSignature(signedData, signature)) {
            Log.i(
                TAG, "Got a purchase: $purchase; but signature is bad. Skipping..."
            )
            return
        }
        Log.d(TAG, "Got a verified purchase: $purchase")
        listPurchased.add(purchase)
    }

    fun launchAcknowledge(purchase: Purchase, doOnSuccess: (() -> Unit)? = null) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .apply {
                // purchase token
                setPurchaseToken(purchase.purchaseToken)
                // developer payload
                setDeveloperPayload(purchase.developerPayload)
            }
            .build()
        // Only the caller's doOnSuccess reacts to the result; listPurchased is not changed by
        // acknowledging.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, launchAcknowledgeListener(doOnSuccess))
    }

    fun launchConsume(purchase: Purchase, doOnSuccess: (() -> Unit)? = null) {
        val consumeParams = ConsumeParams.newBuilder()
            .apply {
                // purchase token
                setPurchaseToken(purchase.purchaseToken)
                // developer payload
                setDeveloperPayload(purchase.developerPayload)
            }
            .build()
        billingClient.consumeAsync(consumeParams) { billingResult, token ->
            if (isBillingResultOK(billingResult)) {
                // The consume callback gives only a token, so the cached purchase is found by
                // comparing purchase tokens. An unknown token skips the removal, but doOnSuccess still
                // runs.
                val purchased = listPurchased.firstOrNull { it.purchaseToken == token }
                purchased?.let {
                    listPurchased.remove(it)
                }
                doOnSuccess?.invoke()
            }
        }
    }

    /**
     * This overload takes type before skuId and swaps them when forwarding.
     */
    fun launchPurchase(activity: Activity, type: String, skuId: String) {
        launchPurchase(activity, skuId, type, null)
    }

    fun launchPurchase(
        activity: Activity,
        skuId: String,
        type: String,
        callback: ((Purchase) -> Unit)? = null
    ) {
        // launchPurchaseAction only builds the lambda here. It runs now if connected, otherwise
        // after a successful connection.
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

    /**
     * Entry point for results of billing flows started through billingClient. The flag true marks
     * them as coming from a flow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        onPurchasesUpdated(billingResult, purchases, true)
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
        fromPurchasesUpdatedCallback: Boolean
    ) {
        when {
            // A null list with an OK code does nothing at all, not even logging.
            isBillingResultOK(billingResult) -> if (purchases != null) {
                purchases.forEach { purchase ->
                    handlePurchase(purchase)
                }
                // For example, a flow that buys premium_user makes isPremium true, and every
                // premium listener receives true. Queried purchases skip this step.
                if (fromPurchasesUpdatedCallback) {
                    for (listener in premiumChangedListeners) {
                        listener.onPremiumChanged(isPremium())
                    }
                }
                billingUpdatedListener?.onPurchasesUpdated(purchases, fromPurchasesUpdatedCallback)
                // Only the first purchase reaches the one-shot callback. With two purchases in one
                // update, the second is cached but not passed to it.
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
                            + billingResult.responseCode
                )
            }
        }
    }

    fun addOnPremiumChangedListener(obj: OnPremiumChangedListener) {
        premiumChangedListeners.add(obj)
    }

    fun fetchPurchaseHistory(callback: (List<PurchaseHistoryRecord>?) -> Unit) {
        // The history query covers in-app purchases only, never subscriptions.
        executeCommand(fetchPurchaseHistoryAction(callback))
    }

    private suspend fun fetchSkuDetails(skus: List<String>, type: String, onSuccess: (() -> Unit)?) {
        val params = SkuDetailsParams.newBuilder()
            .apply {
                setSkusList(skus)
                setType(type)
            }
            .build()
        // querySkuDetails is the suspending extension from the billing library, so setup waits
        // here for each query.
        billingClient.querySkuDetails(params).apply {
            // A non-OK result leaves the cache unchanged and skips onSuccess. Entries are keyed by
            // sku, so a repeated key overwrites the earlier entry.
            if (isBillingResultOK(billingResult)) {
                skuDetailsList?.forEach {
                    listSkuDetails[it.sku] = it
                }
                onSuccess?.invoke()
            }
        }
    }

    fun isConnectedToGoogleServices(): Boolean {
        return isConnectedToGoogleService
    }

    /**
     * Suspends until a connection succeeds; connectedToServicesListener resumes it with true. A
     * failed setup never calls onSuccess, so the continuation is not resumed there.
     */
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
        // For example, a cache holding only a purchase_song purchase gives false, and adding a
        // verified premium_user purchase gives true.
        return listPurchased.any { it.sku == IAB_SKU }
    }

    fun isPurchased(sku: String): Boolean {
        return listPurchased.any { it.sku == sku }
    }

    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            // Only IOException is turned into false; any other exception from
            // Security.verifyPurchase propagates to handlePurchase's caller.
            Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature)
        } catch (e: IOException) {
            Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    fun setOnBillingUpdatedListener(action: OnBillingUpdatesListener) {
        billingUpdatedListener = action
    }

    /**
     * Order matters: the connection must succeed before the synchronous purchase query. If it
     * fails, setup returns without loading purchases or SKU details.
     */
    suspend fun setup(inAppSkus: List<String> = emptyList(), subSkus: List<String> = emptyList()) {
        if (!isConnectedToServices()) {
            return
        }

        // The flag is true at this point, so executeCommand runs the query inline before the SKU
        // fetches start.
        fetchPurchased()
        if (inAppSkus.isNotEmpty()) {
            // The in-app and subscription detail queries run one after the other, with the
            // subscription query second. An empty list skips its query entirely.
            fetchSkuDetails(inAppSkus, "inapp", null)
        }
        if (subSkus.isNotEmpty()) {
            fetchSkuDetails(subSkus, "subs", null)
        }
    }

    private fun launchAcknowledgeListener(doOnSuccess: (() -> Unit)?) =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (isBillingResultOK(billingResult)) {
                doOnSuccess?.invoke()
            }
        }

    /**
     * Starts the purchase flow once the SKU's details are known; the outcome arrives in
     * onPurchasesUpdated, which hands the first purchase to callback.
     */
    private fun launchPurchaseAction(
        skuId: String,
        type: String,
        callback: ((Purchase) -> Unit)?,
        activity: Activity
    ): () -> Unit = {
        getSkuDetail(skuId, type) { skuDetails ->
            activity.runOnUiThread {
                // The callback is stored on the UI thread just before the flow starts. A second
                // launch before the first completes replaces it.
                onPurchaseCompleted = callback
                val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                billingClient.launchBillingFlow(activity, flowParams)
            }
        }
    }

    /** A failed query hands null to callback. */
    private fun fetchPurchaseHistoryAction(callback: (List<PurchaseHistoryRecord>?) -> Unit): () -> Unit = {
        billingClient.queryPurchaseHistoryAsync("inapp") { billingResult, records ->
            callback(if (isBillingResultOK(billingResult)) records else null)
        }
    }

    private fun connectedToServicesListener(continuation: CancellableContinuation<Boolean>): () -> Unit = {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    /** Fetches the SKU's details into the cache; an unknown SKU never reaches callback. */
    private suspend fun getSkuDetailAction(skuId: String, type: String, callback: (SkuDetails) -> Unit) {
        fetchSkuDetails(listOf(skuId), type) {
            // The lookup runs after the fetch fills the cache. A sku missing from the response
            // only logs a warning.
            listSkuDetails[skuId]?.let(callback) ?: Log.w(TAG, "No details for sku $skuId")
        }
    }

    companion object {
        const val BUY_SONG_SKU = "purchase_song"
        const val IAB_SKU = "premium_user"
        private const val BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        const val TAG = "BillingUtils"

        // response code OK
        fun isBillingResultOK(billingResult: BillingResult): Boolean {
            return billingResult.responseCode == 0
        }

        // response code USER_CANCELED
        fun isBillingUserCancel(billingResult: BillingResult): Boolean {
            return billingResult.responseCode == 1
        }

        /**
         * Single shared instance, created by getInstance and read by instance.
         */
        private var INSTANCE: BillingRepository? = null

        fun getInstance(context: Context): BillingRepository =
            INSTANCE ?: synchronized(BillingRepository::class.java) {
                INSTANCE ?: BillingRepository(context).also {
                    INSTANCE = it
                }
            }

        val instance: BillingRepository
            get() = INSTANCE ?: synchronized(BillingRepository::class.java) {
                // Throws IllegalAccessException when getInstance has not yet created the instance.
                INSTANCE ?: throw IllegalAccessException()
            }
    }
}
