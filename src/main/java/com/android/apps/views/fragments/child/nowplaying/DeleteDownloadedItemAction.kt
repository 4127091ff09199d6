/*
 * Exposes deleting the fragment's downloaded item as a no-argument function that forwards to its
 * view model.
 */
package com.android.apps.views.fragments.child.nowplaying

/**
 * Delete downloaded item action
 */
class DeleteDownloadedItemAction(private val fragment: NowPlayingFragment) : () -> Unit {
    override fun invoke() {
        fragment.nowPlayingViewModel.deleteDownloadedItem()
    }
}
