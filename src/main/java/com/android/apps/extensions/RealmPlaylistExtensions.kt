/*
 * Each function passes its receiver as the first argument of the matching static helper and
 * returns that result untouched, adding no logic of its own.
 */
package com.android.apps.extensions

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.android.apps.realm.model.RealmPlaylist
import io.realm.Realm

// Extension forms of the static helpers in RealmExtensionsKt (Java), for Kotlin callers.

fun Realm.attachToLifeCycle(lifecycleOwner: LifecycleOwner) = RealmExtensionsKt.attachToLifeCycle(this, lifecycleOwner)

fun RealmPlaylist.getImageResByType(): Int = RealmExtensionsKt.getImageResByType(this)

fun RealmPlaylist.getThumbnailUrl(): String = RealmExtensionsKt.getThumbnailUrl(this)

fun RealmPlaylist.getTitleString(context: Context?): String = RealmExtensionsKt.getTitleString(this, context)
