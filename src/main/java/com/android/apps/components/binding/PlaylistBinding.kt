package com.android.apps.components.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.android.apps.R
import com.android.apps.realm.model.RealmPlaylist

/**
 * A thumbnail url wins; without one the playlist type picks the drawable (as getImageResByType).
 */
@BindingAdapter("thumbnail", "type")
fun bindPlaylistThumbnail(imageView: ImageView, thumbnail: String?, type: RealmPlaylist.PlaylistType?) {
    if (!thumbnail.isNullOrEmpty()) {
        glideBindImage(imageView, thumbnail, R.drawable.drawable_playlist_placeholder, R.drawable.drawable_playlist_placeholder)
        return
    }
    imageView.setImageResource(
        when (type) {
            RealmPlaylist.PlaylistType.DOWNLOAD -> R.drawable.drawable_playlist_download_thumbnail
            RealmPlaylist.PlaylistType.FAVORITES -> R.drawable.drawable_playlist_favorites_thumbnail
            RealmPlaylist.PlaylistType.HISTORY -> R.drawable.drawable_playlist_history_thumbnail
            else -> R.drawable.drawable_playlist_placeholder
        }
    )
}
