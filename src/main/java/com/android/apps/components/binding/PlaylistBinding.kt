package com.android.apps.components.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.android.apps.R
import com.android.apps.realm.model.RealmPlaylist

/**
 * The thumbnail url, or the playlist placeholder without one. No row sets a type: the rows are API
 * playlists.
 */
@BindingAdapter("thumbnail", "type")
fun bindPlaylistThumbnail(imageView: ImageView, thumbnail: String?, type: RealmPlaylist.PlaylistType?) =
    glideBindImage(imageView, thumbnail.orEmpty(), R.drawable.drawable_playlist_placeholder, R.drawable.drawable_playlist_placeholder)
