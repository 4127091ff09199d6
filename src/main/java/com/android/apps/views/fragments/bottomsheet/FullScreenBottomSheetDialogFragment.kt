package com.android.apps.views.fragments.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet shown expanded at the full height of the screen, never collapsed.
 * The dialog's back press goes to [onBackPressed].
 */
open class FullScreenBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Called on back press while the sheet is shown. Dismisses the sheet by default.
     */
    open fun onBackPressed() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@FullScreenBottomSheetDialogFragment.onBackPressed()
            }
        }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        val height = resources.displayMetrics.heightPixels
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT }
        dialog.behavior.apply {
            skipCollapsed = true
            peekHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
