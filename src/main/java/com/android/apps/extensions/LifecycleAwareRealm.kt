package com.android.apps.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.realm.Realm

/**
 * Closes realm when the owner it observes is destroyed.
 */
class LifecycleAwareRealm(private val realm: Realm) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        realm.close()
    }
}
