/*
 * Immutable playlist value, Serializable for Java serialization.
 */
package com.android.apps.content.playlist

import java.io.Serializable

data class Playlist(val id: String, val title: String, val thumbnail: String) : Serializable
