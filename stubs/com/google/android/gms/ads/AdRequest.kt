// Stand-in for the mobile ads SDK's AdRequest (com.google.android.gms.ads), not served here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
