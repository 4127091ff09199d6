// Stand-in for the mobile ads SDK's AdListener (com.google.android.gms.ads), not served here.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}
}
