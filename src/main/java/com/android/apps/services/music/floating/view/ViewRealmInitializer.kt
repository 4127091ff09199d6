package com.android.apps.services.music.floating.view

import com.android.apps.components.lifecycle.attachToLifeCycle

import io.realm.E

internal class ViewRealmInitializer(private val streaming: ViewVideoStreaming) : () -> E {
  override fun invoke(): E {
    // Attached to the streaming lifecycle before being returned, unlike RealmInitializer.
    return E.r().apply { this.attachToLifeCycle(streaming) }
  }
}
