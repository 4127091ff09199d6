/*
 * Shows the play queue stored in Realm in a bottom sheet. The list adapter is built on the queue
 * object, and the list is scrolled to the queue's index when the view opens. The Realm instance is
 * opened on first use and handed to attachToLifeCycle, and the adapter is detached before the view
 * is destroyed.
 */
package com.android.apps.views.fragments.child.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.adapter.RealmQueueAdapter
import com.android.apps.extensions.attachToLifeCycle
import com.android.apps.realm.getPlayQueue
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.realm.Realm

/**
 * Bottom sheet listing the play queue.
 */
class QueueFragment : BottomSheetDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            QueueFragment().show(fragmentManager, QueueFragment::class.java.name)
        }
    }

    private val realm by lazy { Realm.getDefaultInstance().apply { attachToLifeCycle(this@QueueFragment) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_queue, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val queue = realm.getPlayQueue()
        view.findViewById<RecyclerView>(R.id.list_queue).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RealmQueueAdapter(queue)
            // Scrolls so that the row at queue.index is on screen when the sheet opens.
            scrollToPosition(queue.index)
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter removes its listener on the queue.
        view?.findViewById<RecyclerView>(R.id.list_queue)?.adapter = null
        // The adapter is cleared before super, while the RecyclerView can still be reached through
        // view.
        super.onDestroyView()
    }
}
