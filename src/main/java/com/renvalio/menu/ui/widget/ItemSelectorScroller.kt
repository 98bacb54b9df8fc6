package com.renvalio.menu.ui.widget

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvalio.widgets.AnchorBottomSheetBehavior

/**
 * Moves a complex item's selector on after a choice: the sheet is expanded, and the list scrolls
 * until the row at the given position (the next group to choose from, in the list that already
 * shows the choice) stands in the middle.
 */
class ItemSelectorScroller(
    private val recyclerView: RecyclerView,
    private val coordinatorLayout: CoordinatorLayout,
    private val behavior: AnchorBottomSheetBehavior<*>,
    private val context: Context,
) {

    fun scrollTo(maxPosition: Int, items: List<DisplayItem>) {
        if (items.isEmpty()) return
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val scroller = CenteringSmoothScroller(context).apply {
            targetPosition = maxPosition.coerceIn(0, items.lastIndex)
        }
        coordinatorLayout.post { (recyclerView.layoutManager as? LinearLayoutManager)?.startSmoothScroll(scroller) }
    }
}
