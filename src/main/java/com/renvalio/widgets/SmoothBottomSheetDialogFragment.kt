package com.renvalio.widgets

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's bottom sheet: it opens fully expanded (no half-open stop), paints its sheet with
 * [backgroundColorRes] when a sheet gives one, and keeps the sheet's title in [titleState] (also
 * named [titleFlow]) for the sheet's content to fill in.
 */
abstract class SmoothBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @get:ColorRes
    open val backgroundColorRes: Int? = null

    open val titleState: MutableStateFlow<String> = MutableStateFlow("")

    open val titleFlow: MutableStateFlow<String> get() = titleState

    /** The sheet's colour; [backgroundColorRes] unless a sheet says otherwise. */
    @ColorRes
    open fun backgroundColor(): Int? = backgroundColorRes

    /** The dialog's title (read out by screen readers); none unless a sheet gives one. */
    open fun dialogTitle(): String? = null

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        dialogTitle()?.let { dialog?.setTitle(it) }
        backgroundColor()?.let { sheet.setBackgroundColor(ContextCompat.getColor(requireContext(), it)) }
        BottomSheetBehavior.from(sheet).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
