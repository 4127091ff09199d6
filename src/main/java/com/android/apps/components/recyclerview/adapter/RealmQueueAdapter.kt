/*
 * The adapter holds no copy of the queue: the item count and each row read the RealmQueue
 * directly. The Realm change listener is registered in onAttachedToRecyclerView and removed in
 * onDetachedFromRecyclerView, and any change rebinds all rows.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.viewholder.DataBindingViewHolder
import com.android.apps.databinding.ItemQueueSongBinding
import com.android.apps.realm.model.RealmQueue
import com.android.apps.services.music.MusicStreamingServices

import io.realm.RealmChangeListener

/**
 * Rows of the play queue, the song at the queue's index marked playing. A tap plays that index.
 * The rows follow the queue while the adapter is attached to a RecyclerView.
 */
class RealmQueueAdapter(private val queue: RealmQueue) :
    RecyclerView.Adapter<DataBindingViewHolder<ItemQueueSongBinding>>() {

    /**
     * Kept in a field so that the same listener instance is removed on detach.
     */
    private val queueChanged = RealmChangeListener<RealmQueue> { notifyDataSetChanged() }

    override fun getItemCount() = queue.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DataBindingViewHolder(
        DataBindingUtil.inflate<ItemQueueSongBinding>(
            LayoutInflater.from(parent.context), R.layout.item_queue_song, parent, false
        )
    )

    override fun onBindViewHolder(holder: DataBindingViewHolder<ItemQueueSongBinding>, position: Int) {
        holder.binding.setSong(queue.items[position])
        // Only the row whose position equals queue.index is marked as playing.
        holder.binding.setIsPlaying(position == queue.index)
        holder.binding.executePendingBindings()
        // adapterPosition is read at tap time rather than captured at bind time, so the command
        // carries the row's current index even after the queue has shifted.
        holder.itemView.setOnClickListener {
            MusicStreamingServices.sendCommand(
                it.context,
                MusicStreamingServices.ACTION_PLAY,
                bundleOf(MusicStreamingServices.KEY_INDEX to holder.adapterPosition)
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        queue.addChangeListener(queueChanged)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        queue.removeChangeListener(queueChanged)
    }
}
