package com.renvalio.menu.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spans of the landing page's image category grid: an image category cell (view type 5) takes one
 * column, every other row (header, banners, footer) the whole width.
 */
class CategoryGridSpanSizeLookup(
    private val recyclerView: RecyclerView,
    private val columnsCount: Int,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter ?: return columnsCount
        if (position !in 0 until adapter.itemCount) return columnsCount
        return if (adapter.getItemViewType(position) == IMAGE_CATEGORY_VIEW_TYPE) 1 else columnsCount
    }

    private companion object {
        const val IMAGE_CATEGORY_VIEW_TYPE = 5
    }
}
