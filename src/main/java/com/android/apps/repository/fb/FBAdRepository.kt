package com.android.apps.repository.fb

/**
 * The second ad network's SDK is not available here, so the repository loads nothing; it only
 * exists as the single instance that NowPlayingFragment holds.
 */
class FBAdRepository private constructor() {
    companion object {
        private val INSTANCE = FBAdRepository()

        fun getInstance() = INSTANCE
    }
}
