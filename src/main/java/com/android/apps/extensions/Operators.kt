/*
 * Operator extensions let a JSONArray be looped with for-in and let += append to a list held in
 * MutableLiveData.
 */
package com.android.apps.extensions

import androidx.lifecycle.MutableLiveData
import org.json.JSONArray
import org.json.JSONObject

operator fun JSONArray.iterator(): Iterator<JSONObject> = (0 until length()).asSequence().map { get(it) as JSONObject }.iterator()

/**
 * A null value counts as empty; each += assigns a new list, so observers are notified.
 */
operator fun <T> MutableLiveData<List<T>>.plusAssign(item: T) { value = (value ?: emptyList()) + item }
operator fun <T> MutableLiveData<List<T>>.plusAssign(items: List<T>) { value = (value ?: emptyList()) + items }
