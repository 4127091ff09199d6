/*
 * On invoke, either asks the menu dialog to confirm deleting a download or starts one, depending
 * on isDownloaded fixed at construction. Downloading shows a toast first, then enqueues the Song
 * itself when content is a Song, otherwise only the id.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.R
import com.android.apps.content.song.Song
import com.android.apps.extensions.toast
import com.android.apps.services.download.DownloadSongServices

private class DownloadOrDeleteAction(
    private val isDownloaded: Boolean,
    private val id: String,
    private val dialog: ActionMenuBottomSheetDialog,
    private val content: Any
) : () -> Unit {
    override fun invoke() {
        if (isDownloaded){
            dialog.onDeleteDownloadContentAction(id)
        } else {
            dialog.context?.toast(message = dialog.getString(R.string.text_start_downloading))
            if (content is Song) DownloadSongServices.enqueue(content, dialog.requireContext()) else DownloadSongServices.enqueue(id, dialog.requireContext())
        }
    }
}
