/*
 * Shows the songs of one stored Realm playlist, found by the id in the arguments, and keeps the
 * rows in step with the database through a change listener on that playlist. Tapping a row or
 * shuffle play writes the songs into the play queue and sends a play command to the music service.
 * A broadcast toggles drag mode. Each drag goes through the ItemTouchHelper into moveSong, which
 * rewrites the playlist inside a transaction while the moving flag holds the listener back. The
 * listener and the receiver are registered only after the playlist is found, and onDestroyView
 * removes them together.
 */
package com.android.apps.views.fragments.child.playlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.viewholder.DataBindingViewHolder
import com.android.apps.content.song.Song
import com.android.apps.databinding.FragmentVideoListBinding
import com.android.apps.databinding.ItemSongBinding
import com.android.apps.extensions.attachToLifeCycle
import com.android.apps.extensions.getImageResByType
import com.android.apps.extensions.getThumbnailUrl
import com.android.apps.extensions.getTitleString
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmSong
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.fragments.dialog.ActionMenuBottomSheetDialog

import io.realm.Realm
import io.realm.RealmChangeListener

/**
 * The songs of a stored playlist. The broadcast ACTION_TOGGLE_SORTABLE (sent by the action menu's
 * Sort) turns drag-to-reorder on and off.
 */
class RealmPlaylistVideosFragment : Fragment() {

    companion object {
        const val ACTION_TOGGLE_SORTABLE = "ACTION_TOGGLE_SORTABLE"
        private const val KEY_PLAYLIST_ID = "KEY_PLAYLIST_ID"

        fun getInstance(playlistId: String) = RealmPlaylistVideosFragment().apply {
            arguments = bundleOf(KEY_PLAYLIST_ID to playlistId)
        }
    }

    /**
     * Opened on first use and handed to attachToLifeCycle with this fragment; the playlist query,
     * every transaction here and the play queue all go through this one instance.
     */
    private val realm by lazy { Realm.getDefaultInstance().apply { attachToLifeCycle(this@RealmPlaylistVideosFragment) } }

    /**
     * Set in onViewCreated. It stays unset when no playlist has the id, and onDestroyView checks
     * for that before removing anything.
     */
    private lateinit var playlist: RealmPlaylist

    private lateinit var binding: FragmentVideoListBinding

    /**
     * The adapter reads the playlist only when it binds, and it is attached to the list only after
     * the playlist is set.
     */
    private val songsAdapter = RealmSongsAdapter()

    /**
     * True while a drag writes a move, so the playlist listener leaves the rows to the drag.
     */
    private var moving = false

    /**
     * Runs after changes to the playlist or its items are committed, including removals and clears
     * made through the action menu. A full refresh then redraws every row.
     */
    private val playlistChanged = RealmChangeListener<RealmPlaylist> {
        // A deleted playlist counts no rows.
        if (!moving) songsAdapter.notifyDataSetChanged()
    }

    private val toggleSortableReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each broadcast flips drag mode, and the full refresh rebinds every row so that its
            // drag handle follows the new value.
            songsAdapter.isDragEnabled = !songsAdapter.isDragEnabled
            songsAdapter.notifyDataSetChanged()
        }
    }

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        // Only vertical drags are allowed, and only while drag mode is on. The swipe flags are 0,
        // so rows are never swiped away.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            if (songsAdapter.isDragEnabled) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Called once for each row the dragged row passes. For example, dragging row 0 down
            // two rows gives the moves 0 to 1, then 1 to 2.
            moveSong(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    /**
     * Moves a song of the stored playlist, e.g. [a, b, c] with 0 to 2 gives [b, c, a].
     */
    private fun moveSong(from: Int, to: Int) {
        // The flag covers the whole transaction, so the listener makes no full refresh while the
        // move is written; notifyItemMoved then moves only the one row. Example: [a, b, c] moved
        // from 2 to 0: removeAt(2) returns c and leaves [a, b], and add(0, c) gives [c, a, b].
        moving = true
        realm.executeTransaction { playlist.items.add(to, playlist.items.removeAt(from)) }
        moving = false
        songsAdapter.notifyItemMoved(from, to)
    }

    private fun play(index: Int, songs: List<Song>) {
        // The whole list goes into the queue first; ACTION_PLAY then carries the index, so
        // playback starts at that position of the list just written.
        realm.getPlayQueue().addAll(songs, true)
        MusicStreamingServices.sendCommand(
            requireContext(),
            MusicStreamingServices.ACTION_PLAY,
            bundleOf(MusicStreamingServices.KEY_INDEX to index)
        )
    }

    /**
     * Copies a stored song into a Song for the queue, with each null field turned into an empty
     * string.
     */
    private fun RealmSong.toSong() = Song(
        id.orEmpty(), title.orEmpty(), subtitle.orEmpty(), channelId.orEmpty(),
        duration.orEmpty(), thumbnailUrl.orEmpty()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing id argument becomes an empty string. When no playlist matches, the view is
        // left unfilled and nothing is registered.
        playlist = realm.where(RealmPlaylist::class.java)
            .equalTo("id", requireArguments().getString(KEY_PLAYLIST_ID).orEmpty())
            .findFirst() ?: return

        binding.setTitle(playlist.getTitleString(context))
        binding.setThumbnail(playlist.getThumbnailUrl())
        binding.setDefaultRes(playlist.getImageResByType())
        binding.setPlaceholder(R.drawable.drawable_playlist_placeholder)
        // Applies the bindings now, not on a later frame. The loading indicator is hidden because
        // the rows come straight from the database.
        binding.executePendingBindings()
        binding.indicatorView.visibility = View.GONE

        binding.listItems.layoutManager = LinearLayoutManager(context)
        binding.listItems.adapter = songsAdapter
        touchHelper.attachToRecyclerView(binding.listItems)

        binding.buttonShufflePlay.setOnClickListener {
            // The songs are shuffled before they are queued, so index 0 is a random song of the
            // playlist.
            play(0, playlist.items.map { it.toSong() }.shuffled())
        }
        binding.imageButtonMoreAction.setOnClickListener {
            ActionMenuBottomSheetDialog.show(
                playlist,
                playlistId = playlist.id,
                fragmentManager = childFragmentManager
            )
        }

        // Registered last, after the early return, so the isInitialized check in onDestroyView
        // holds exactly when both the listener and the receiver were added.
        playlist.addChangeListener(playlistChanged)
        requireContext().registerReceiver(toggleSortableReceiver, IntentFilter(ACTION_TOGGLE_SORTABLE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::playlist.isInitialized) {
            playlist.removeChangeListener(playlistChanged)
            requireContext().unregisterReceiver(toggleSortableReceiver)
        }
    }

    /**
     * Rows of the stored playlist's songs. A tap queues them all and plays that one; the row's
     * action button opens the action menu with this playlist's id.
     */
    private inner class RealmSongsAdapter : RecyclerView.Adapter<DataBindingViewHolder<ItemSongBinding>>() {

        /**
         * Read by getMovementFlags and bound into each row; only the sort broadcast changes it.
         */
        var isDragEnabled = false

        /**
         * Reading the items of a playlist deleted from Realm throws, so an invalid playlist counts
         * as having no rows.
         */
        override fun getItemCount() = if (playlist.isValid) playlist.items.size else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DataBindingViewHolder(
            DataBindingUtil.inflate<ItemSongBinding>(LayoutInflater.from(parent.context), R.layout.item_song, parent, false)
        )

        override fun onBindViewHolder(holder: DataBindingViewHolder<ItemSongBinding>, position: Int) {
            // Rows come straight from the stored list, so row positions follow the playlist's own
            // order, including after moves.
            val song = playlist.items[position]
            holder.binding.apply {
                setTitle(song.title)
                setSubtitle(song.subtitle)
                setDuration(song.parseDurationString())
                setThumbnail(song.thumbnailUrl)
                setDragEnable(isDragEnabled)
                executePendingBindings()
            }
            holder.itemView.setOnClickListener {
                // adapterPosition is read at click time, not the bound position, so the index is
                // still right after drags have moved the row.
                play(holder.adapterPosition, playlist.items.map { it.toSong() })
            }
            holder.itemView.findViewById<ImageView>(R.id.button_action).setOnClickListener {
                // The playlist id is passed along so that the menu's remove action knows which
                // playlist to change.
                ActionMenuBottomSheetDialog.show(song, playlist.id, childFragmentManager)
            }
        }
    }
}
