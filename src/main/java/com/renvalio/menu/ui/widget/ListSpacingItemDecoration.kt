package com.renvalio.menu.ui.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R

/** The gap between the rows of a list of products: one grid spacing above each row but the first. */
class ListSpacingItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val spacing = resources.getDimensionPixelSize(R.dimen.menu_grid_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) outRect.top = spacing
    }
}
