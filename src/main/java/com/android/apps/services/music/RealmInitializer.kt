package com.android.apps.services.music

import io.realm.Realm

/**
 * Stateless object, so every caller shares it; each call returns Realm.getDefaultInstance() directly.
 */
internal object RealmInitializer : () -> Realm {
  override fun invoke(): Realm {
    return Realm.getDefaultInstance()
  }
}
