/*
 * Each call opens the default Realm and passes it to attachToLifeCycle with the streaming view.
 */
package com.android.apps.services.music.floating.view

import com.android.apps.extensions.attachToLifeCycle

import io.realm.Realm

internal class ViewRealmInitializer(private val streaming: ViewVideoStreaming) : () -> Realm {
  override fun invoke(): Realm {
    return Realm.getDefaultInstance().apply { this.attachToLifeCycle(streaming) }
  }
}
