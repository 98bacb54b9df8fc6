/*
 * Gives grid items insets so the grid's outer edges get sideInset and the gaps between items get
 * betweenInset. For each child view, getItemOffsets asks the position resolver where the item
 * sits, fills outRect from the answer, and then lets the per-view-type overrider adjust it. The
 * default resolver, getItemPositionInfo, replays the span layout to find the row and column. It
 * then uses isRowBreakWithin to see whether a later item starts a new row.
 */
package app.recyclerview

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.CrashLogger
import resources.R.dimen as Dimens

/**
 * A [RecyclerView] item offset decoration to handle even spacing surrounding items
 * Adds [sideInset] on the outer items (edges of views) surrounding the grid
 * Adds [betweenInset] for the inner item spacing
 *
 * */
class SpacingItemDecoration(
    resources: Resources,
    private val crashLogger: CrashLogger,
    private val sideInset: Int = resources.getDimensionPixelSize(Dimens.grid_16),
    private val betweenInset: Int = sideInset / 2,
    private val defaultSpanCount: Int = 1,
    private val positionInfoResolver: (
        RecyclerView,
        position: Int,
        defaultSpanCount: Int,
        CrashLogger
    ) -> ItemPositionInfo = ::getItemPositionInfo,
    private val insetOverriderForViewType: (
        viewType: Int,
        positionInfo: ItemPositionInfo,
        mutableRect: Rect
    ) -> Unit = { _, _, _ -> },
) : RecyclerView.ItemDecoration() {

    // This is where an item lands in the grid. Row and column are zero-based, and column is
    // counted in spans.
    data class ItemPositionInfo(
        val row: Int,
        val column: Int,
        val isLeftMost: Boolean,
        val isRightMost: Boolean,
        val hasRowBelow: Boolean,
    ) {
        companion object {
            /**
             * Used when the position cannot be found. It gives betweenInset on the top, left and
             * right sides and sideInset at the bottom.
             */
            val EMPTY = ItemPositionInfo(
                row = -1,
                column = -1,
                isLeftMost = false,
                isRightMost = false,
                hasRowBelow = false,
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without an adapter or an adapter position, outRect is left as it was.
        parent.adapter?.let { adapter ->
            parent.getChildAdapterPosition(view)
                .takeIf { it != RecyclerView.NO_POSITION }?.also { position ->
                    val itemViewType = adapter.getItemViewType(position)
                    val positionInfo = positionInfoResolver(
                        parent,
                        position,
                        defaultSpanCount,
                        crashLogger,
                    )

                    // Example with sideInset 32 and betweenInset 16 in a two-span grid: the item
                    // at row 0, column 0 with a row below gets top 32, left 32, bottom 16 and
                    // right 16. Two neighbours each add 16, so the gap between them matches the 32
                    // at the edges.
                    outRect.top = if (positionInfo.row == 0) sideInset else betweenInset
                    outRect.left = if (positionInfo.isLeftMost) sideInset else betweenInset
                    outRect.bottom = if (positionInfo.hasRowBelow) betweenInset else sideInset
                    outRect.right = if (positionInfo.isRightMost) sideInset else betweenInset

                    // Runs after the defaults, so it can overwrite any side of outRect for chosen
                    // view types.
                    insetOverriderForViewType(
                        itemViewType,
                        positionInfo,
                        outRect
                    )
                }
        }
    }

    companion object {
        fun getItemPositionInfo(
            recyclerView: RecyclerView,
            /**
             * The position of the item within the adapter's data set
             */
            position: Int,
            defaultSpanCount: Int,
            eventLogger: CrashLogger,
        ): ItemPositionInfo {
            // Any other layout manager, or none at all, throws.
            val layoutManager =
                recyclerView.layoutManager as? GridLayoutManager ?: throw IllegalStateException(
                    "Please use ${GridLayoutManager::class.simpleName}"
                )
            val totalSpanCount = layoutManager.spanCount

            // Gives each item's span size, falling back to defaultSpanCount when there is no span
            // size lookup.
            val resolveSpanIndex: (Int) -> Int = { index ->
                layoutManager.spanSizeLookup?.getSpanSize(index) ?: defaultSpanCount
            }

            val itemCount: Int = recyclerView.adapter?.itemCount ?: 0
            var currentColumn = 0
            var currentRow = 0

            // Replays the layout from index 0 up to position, so the cost grows with the position.
            for (index in 0 until itemCount) {
                val spanCount = resolveSpanIndex.invoke(index)
                val isLeftMost: Boolean
                val isRightMost: Boolean

                if (spanCount == totalSpanCount) {
                    isLeftMost = true
                    isRightMost = true
                } else {
                    isLeftMost = currentColumn == 0
                    isRightMost = currentColumn + spanCount == totalSpanCount
                }

                if (index == position) {
                    return ItemPositionInfo(
                        row = currentRow,
                        column = currentColumn,
                        isLeftMost = isLeftMost,
                        isRightMost = isRightMost,
                        hasRowBelow = isRowBreakWithin(
                            adapterPosition = position,
                            itemCount = itemCount,
                            itemColumn = currentColumn,
                            itemRow = currentRow,
                            spanSizeLookup = resolveSpanIndex,
                            spanCount = totalSpanCount
                        )
                    )
                } else {
                    // A new row starts only after an item ends exactly at the last span. For
                    // example, with three spans and sizes 1 and 2, the second item ends at span 3,
                    // so the next item goes to row 1, column 0.
                    if (isRightMost) {
                        currentRow += 1
                        currentColumn = 0
                    } else {
                        currentColumn += spanCount
                    }
                }
            }
            // Reached when position is outside 0 until itemCount. The failure is logged instead of
            // thrown.
            eventLogger.logException(
                IllegalStateException(
                    "Failed to resolve ItemPositionInfo ${mapOf(
                        "position" to position,
                        "itemCount" to itemCount,
                        "spanCount" to totalSpanCount,
                        "defaultSpanCount" to defaultSpanCount,
                    )}"
                )
            )
            return ItemPositionInfo.EMPTY
        }

        /**
         * Adds span sizes forward from the item's own column to tell whether any later item falls
         * into a row after itemRow.
         */
        private fun isRowBreakWithin(
            adapterPosition: Int,
            itemCount: Int,
            itemColumn: Int,
            itemRow: Int,
            spanCount: Int,
            spanSizeLookup: (index: Int) -> Int
        ): Boolean {
            var column = itemColumn
            var row = itemRow
            var currentIndex = adapterPosition
            while (currentIndex < itemCount) {
                if (row != itemRow) break
                column += spanSizeLookup.invoke(currentIndex)
                val isLast = currentIndex == itemCount - 1
                // Exactly filling the row wraps unless this is the last item, and overflowing
                // always wraps. Take two spans, all size 1, and three items. From position 0 the
                // sum reaches 2 at index 1, which is not last, so the result is true. From
                // position 2 the sum is 1 at the last index, so the result is false.
                if ((column == spanCount && !isLast) || column > spanCount) {
                    row += 1
                    column = 0
                }
                currentIndex += 1
            }
            return row != itemRow
        }
    }
}
