package com.android.apps.content.action

/**
 * One row of an action menu: an icon resource, its text and what a tap runs.
 */
data class Action(val icon: Int, val text: String, val handle: () -> Unit)
