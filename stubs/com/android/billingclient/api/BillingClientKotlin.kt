// Stand-in for the billing library's Kotlin extensions (com.android.billingclient.api, ktx), not served here.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCoroutine { cont ->
        querySkuDetailsAsync(params) { billingResult, list -> cont.resume(SkuDetailsResult(billingResult, list)) }
    }
