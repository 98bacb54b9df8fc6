package decorations

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import logging.CrashLogger

/**
 * Even gaps between the cells of a grid of products: half the spacing on each inner side of a
 * cell, so two neighbours are one spacing apart. A list not laid out as a grid is logged and left
 * as it is.
 */
class GridSpacingItemDecoration(
    resources: Resources,
    private val crashLogger: CrashLogger,
) : RecyclerView.ItemDecoration() {

    private val spacing = resources.getDimensionPixelSize(R.dimen.menu_grid_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        if (layoutManager == null) {
            crashLogger.log("GridSpacingItemDecoration on a list without a GridLayoutManager", "menu")
            return
        }
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val half = spacing / 2
        outRect.left = if (column == 0) spacing else half
        outRect.right = if (column == spanCount - 1) spacing else half
        outRect.bottom = spacing
    }
}
