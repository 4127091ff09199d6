/*
 * Supplies the LocationRepository for the dialog's context on each call, so requireContext throws
 * while the dialog has no context.
 */
package com.android.apps.views.fragments.dialog

import com.android.apps.repository.location.LocationRepository

private class LocationRepositoryProvider(private val dialog: ActionMenuBottomSheetDialog)
    : () -> LocationRepository {
    override fun invoke(): LocationRepository =
        LocationRepository.getInstance(dialog.requireContext())
}
