package com.renvalio.menu.ui.basketpage.basketcrosssell

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.app.ServerDishImages
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The base that Hilt generates for [CrossSellBottomSheetFragment] over its bottom-sheet base: fills
 * its image provider when attached, and gives the sheet's container the background the sheet names.
 */
abstract class Hilt_CrossSellBottomSheetFragment : BottomSheetDialogFragment() {
    /** The sheet container's background colour; null keeps the theme's. */
    open fun getBackgroundColorRes(): Int? = null

    /** The text the sheet filters by. */
    abstract fun getQueryState(): MutableStateFlow<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as CrossSellBottomSheetFragment).imageProvider = ServerDishImages
    }

    override fun onStart() {
        super.onStart()
        val color = getBackgroundColorRes() ?: return
        dialog?.findViewById<android.view.View>(MaterialR.id.design_bottom_sheet)
            ?.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
    }
}
