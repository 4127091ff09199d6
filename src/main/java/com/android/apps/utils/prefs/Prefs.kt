/*
 * SharedPreferences helpers that store an ordered list of strings as one JSON array string.
 */
package com.android.apps.utils.prefs

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

fun Context.prefs(name: String): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * The list is kept in order as a JSON array string.
 */
fun SharedPreferences.put(key: String, value: List<String>) {
    edit().putString(key, JSONArray(value).toString()).apply()
}

fun SharedPreferences.getStringList(key: String): List<String> {
    // A missing key gives an empty list. A stored value that is not a JSON array makes JSONArray
    // throw.
    val array = JSONArray(getString(key, null) ?: return emptyList())
    return (0 until array.length()).map { array.getString(it) }
}
