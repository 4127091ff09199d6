/*
 * Small view helpers. inflateBinding and getBinding work as a pair: the first inflates a layout
 * through data binding and hands the root to the fragment, and the second finds that binding again
 * from the fragment's view.
 */
package com.android.apps.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

fun getPx(dp: Int): Float = dp.px

/**
 * 185000 -> "3:05", 3723000 -> "1:02:03".
 */
fun Int.parseMillisecondToTimeString(): String {
    // Integer division drops the leftover milliseconds: 185000 gives 185 s, then 0 h, 3 min and 5
    // s.
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds)
    else "%d:%02d".format(minutes, seconds)
}

/**
 * Open with empty callbacks, so a subclass overrides only those it needs.
 */
open class SimpleOnSeekbarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/**
 * Null when the fragment has no view yet or its view has no binding.
 */
fun <T : ViewDataBinding> Fragment.getBinding(): T? = view?.let { DataBindingUtil.getBinding<T>(it) }

/**
 * Inflates the layout through data binding, so getBinding() finds it later, and returns its root.
 */
fun Fragment.inflateBinding(inflater: LayoutInflater, layoutId: Int, container: ViewGroup?): View =
    DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false).apply {
        // Giving the binding viewLifecycleOwner ties its LiveData observation to the fragment's
        // view rather than to the fragment.
        lifecycleOwner = viewLifecycleOwner
    }.root
