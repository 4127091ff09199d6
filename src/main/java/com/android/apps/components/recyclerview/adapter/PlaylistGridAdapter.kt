/*
 * Shows playlists as a data-bound grid. submitList replaces all rows, each bind sets the title,
 * thumbnail and placeholder variables, and a tap goes through openPlaylist, which
 * PlaylistItemAdapter shares.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.components.recyclerview.viewholder.DataBindingViewHolder
import com.android.apps.content.playlist.Playlist
import com.android.apps.databinding.ItemPlaylistGridBinding
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.child.playlist.PlaylistVideosFragment

class PlaylistGridAdapter : RecyclerView.Adapter<DataBindingViewHolder<ItemPlaylistGridBinding>>() {

    private val items = mutableListOf<Playlist>()

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen; every row is redrawn because there is no diffing.
     */
    fun submitList(list: List<Playlist>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DataBindingViewHolder(
        DataBindingUtil.inflate<ItemPlaylistGridBinding>(
            LayoutInflater.from(parent.context), R.layout.item_playlist_grid, parent, false
        )
    )

    override fun onBindViewHolder(holder: DataBindingViewHolder<ItemPlaylistGridBinding>, position: Int) {
        val playlist = items[position]
        holder.binding.apply {
            setTitle(playlist.title)
            setThumbnail(playlist.thumbnail)
            setPlaceholder(R.drawable.drawable_playlist_placeholder)
            // Applying the bindings now, before the check below, keeps a deferred binding pass
            // from running after the placeholder is set.
            executePendingBindings()
            // This binding passes default 0, so an empty url would clear the image; show the placeholder as the lists do.
            if (playlist.thumbnail.isEmpty()) imageThumbnail.setImageResource(R.drawable.drawable_playlist_placeholder)
        }
        holder.itemView.setOnClickListener { openPlaylist(it, playlist) }
    }
}

/**
 * Pushes the playlist's songs screen into the activity's main wrapper.
 */
internal fun openPlaylist(view: View, playlist: Playlist) {
    // findFragment locates the fragment that hosts the tapped view; the new screen receives the
    // playlist's id, title and thumbnail and is pushed into layout_main_wrapper with
    // addToBackStack set.
    view.findFragment<Fragment>().parentFragmentManager.push(
        fragment = PlaylistVideosFragment.getInstance(playlist.id, playlist.title, playlist.thumbnail),
        wrapperId = R.id.layout_main_wrapper,
        addToBackStack = true
    )
}
