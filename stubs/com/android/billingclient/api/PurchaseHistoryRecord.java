// Stand-in for the billing library's PurchaseHistoryRecord (com.android.billingclient.api); the history here is always empty.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
