// Stand-in for the billing library's SkuDetailsResult (com.android.billingclient.api, ktx), not served here.
package com.android.billingclient.api

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
