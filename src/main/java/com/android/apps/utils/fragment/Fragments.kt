package com.android.apps.utils.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Replaces the content of the wrapper view with the fragment.
 */
fun FragmentManager.push(fragment: Fragment, wrapperId: Int, addToBackStack: Boolean = false) {
    beginTransaction().replace(wrapperId, fragment).apply {
        if (addToBackStack) addToBackStack(fragment::class.java.name)
    }.commit()
}
