/*
 * RecyclerView adapter that shows a list of Song items as item_song rows, optionally capped at a
 * maximum count. submitList replaces everything and redraws all rows, while appendList adds only
 * songs not already held and notifies just the new range. Tapping a row loads the whole stored
 * list into the Realm play queue, then asks the streaming service to play the tapped index. The
 * row's action button opens a bottom sheet through the hosting fragment's child fragment manager.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.viewholder.DataBindingViewHolder
import com.android.apps.content.song.Song
import com.android.apps.databinding.ItemSongBinding
import com.android.apps.realm.getPlayQueue
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.dialog.ActionMenuBottomSheetDialog

import io.realm.Realm

class SongsAdapter : RecyclerView.Adapter<DataBindingViewHolder<*>>() {

    private val items: MutableList<Song> = mutableListOf()
    /**
     * -1 means no cap; any other value limits the reported row count while extra songs stay
     * stored.
     */
    var maxItemDisplayed = -1
    var isDragEnabled: Boolean = false

    fun appendList(list: List<Song>) {
        val currentLastPosition = itemCount
        // Duplicates are dropped by equality against songs already held, so with items [A, B] and
        // input [B, C] only C is added and the size goes from 2 to 3; repeats inside the input
        // itself are not filtered.
        this.items.addAll(list.toMutableList().apply { removeAll { this@SongsAdapter.items.contains(it) } })
        // The count comes from the growth of the shown rows, so it is 1 in the example and 0 when
        // everything was a duplicate or the cap was already reached.
        notifyItemRangeInserted(currentLastPosition, itemCount - currentLastPosition)
    }

    fun getItem(position: Int) = items[position]
    /**
     * With a cap of 10, 25 stored songs report 10 rows and 4 stored songs report 4.
     */
    override fun getItemCount() = if (maxItemDisplayed == -1 || items.size < maxItemDisplayed) items.size else maxItemDisplayed

    fun submitList(list: List<Song>) {
        this.items.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<*>, position: Int) {
        holder.binding.run {
            if (this is ItemSongBinding) {
                // Reads by adapterPosition rather than the position parameter.
                val song = items[holder.adapterPosition]
                setTitle(song.title)
                setSubtitle(song.subtitle)
                setDuration(song.parseDurationString())
                setThumbnail(song.thumbnail)
                setDragEnable(isDragEnabled)
                holder.itemView.setOnClickListener {
                    // The queue receives every stored song, including those hidden by the cap, and
                    // use closes the Realm instance afterward.
                    Realm.getDefaultInstance().use { realm -> realm.getPlayQueue().addAll(items, true) }
                    MusicStreamingServices.apply {
                        sendCommand(
                            it.context,
                            MusicStreamingServices.ACTION_PLAY,
                            bundleOf(MusicStreamingServices.KEY_INDEX to holder.adapterPosition)
                        )
                    }
                }
                holder.itemView.let {
                    it.findViewById<ImageView>(R.id.button_action).setOnClickListener { view ->
                        ActionMenuBottomSheetDialog.show(
                            song,
                            fragmentManager = view.findFragment<BaseFragment>().childFragmentManager
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Every holder wraps an ItemSongBinding, so the type check in onBindViewHolder passes for
        // all rows this adapter creates.
        return DataBindingViewHolder(
            DataBindingUtil.inflate<ItemSongBinding>(
                inflater, R.layout.item_song, parent, false
            )
        )
    }
}
