package com.android.apps.services.music

import io.realm.E

/**
 * Stateless object, so every caller shares it; each call returns E.r() directly.
 */
internal object RealmInitializer : () -> E {
  override fun invoke(): E {
    return E.r()
  }
}
