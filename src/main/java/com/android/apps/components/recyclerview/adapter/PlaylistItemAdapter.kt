/*
 * Shows playlists as data-bound rows that open the playlist's screen on tap, as the grid does.
 * Each bind sets the title, the thumbnail and the adapter-wide hideActionButton flag.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.components.recyclerview.viewholder.DataBindingViewHolder
import com.android.apps.content.playlist.Playlist
import com.android.apps.databinding.ItemPlaylistBinding

class PlaylistItemAdapter : RecyclerView.Adapter<DataBindingViewHolder<ItemPlaylistBinding>>() {

    private val items = mutableListOf<Playlist>()

    /**
     * True shows a forward arrow instead of the more button.
     */
    var hideActionButton = false

    /**
     * Replaces every row; the list is copied and all rows are rebound.
     */
    fun submitList(list: List<Playlist>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DataBindingViewHolder(
        DataBindingUtil.inflate<ItemPlaylistBinding>(
            LayoutInflater.from(parent.context), R.layout.item_playlist, parent, false
        )
    )

    override fun onBindViewHolder(holder: DataBindingViewHolder<ItemPlaylistBinding>, position: Int) {
        val playlist = items[position]
        holder.binding.apply {
            setTitle(playlist.title)
            setThumbnail(playlist.thumbnail)
            // The this@ qualifier is needed because inside apply a bare hideActionButton would
            // resolve to the binding's own property. Changing the adapter's flag affects only rows
            // bound afterwards.
            setHideActionButton(this@PlaylistItemAdapter.hideActionButton)
            executePendingBindings()
        }
        holder.itemView.setOnClickListener { openPlaylist(it, playlist) }
    }
}
