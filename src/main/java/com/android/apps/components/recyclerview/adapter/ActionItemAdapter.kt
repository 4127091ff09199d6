/*
 * A RecyclerView adapter fed one Action at a time through addAction. Each bind fills item_action's
 * icon and text views and sets a click listener that runs the action's handler.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.content.action.Action

/**
 * Rows of an action menu. Each row shows the action's icon and text and runs its handle on tap.
 */
class ActionItemAdapter : RecyclerView.Adapter<ActionItemAdapter.ViewHolder>() {

    private val actions = mutableListOf<Action>()

    fun addAction(action: Action) {
        actions.add(action)
        // The new action is always last, so only that one row is inserted and the existing rows
        // are not rebound.
        notifyItemInserted(actions.size - 1)
    }

    override fun getItemCount() = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_action, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val action = actions[position]
        holder.icon.setImageResource(action.icon)
        holder.text.text = action.text
        // The listener is set again on every bind because recycled holders move between positions.
        holder.itemView.setOnClickListener { action.handle() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.image_action_icon)
        val text: TextView = view.findViewById(R.id.text_action)
    }
}
