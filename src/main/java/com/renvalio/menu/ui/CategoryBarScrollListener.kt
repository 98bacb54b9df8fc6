package com.renvalio.menu.ui

import adapter.CategoriesBarAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the sticky category bar's selected category in view: once the customer stops scrolling
 * the bar, it brings the bar's selected cell back when it has scrolled out of sight.
 */
class CategoryBarScrollListener(private val categoryBar: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val selectedPosition = (categoryBar.adapter as? CategoriesBarAdapter)?.selectedPosition ?: return
        if (categoryBar.findViewHolderForAdapterPosition(selectedPosition) == null) {
            categoryBar.smoothScrollToPosition(selectedPosition)
        }
    }
}
