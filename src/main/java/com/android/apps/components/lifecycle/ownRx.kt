package com.android.apps.components.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes the subscription when the owner is destroyed (a fragment with a view: when its view is).
 */
fun LifecycleOwner.ownRx(disposable: Disposable) {
    val owner = (this as? Fragment)?.takeIf { it.view != null }?.viewLifecycleOwner ?: this
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
