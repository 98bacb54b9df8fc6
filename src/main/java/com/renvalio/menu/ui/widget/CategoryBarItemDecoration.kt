package com.renvalio.menu.ui.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import resources.R.dimen as Dimens

/**
 * Spacing of the menu's horizontal category bar: the grid inset before the first tab and after
 * the last, half of it between two tabs.
 */
class CategoryBarItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val sideInset: Int = resources.getDimensionPixelSize(Dimens.grid_16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = state.itemCount - 1
        outRect.left = if (position == 0) sideInset else sideInset / 4
        outRect.right = if (position == lastPosition) sideInset else sideInset / 4
    }
}
