package categoryscroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayMenu
import adapter.LandingPageItem

/**
 * A scroller that brings the row at [position] to the start of its list (the top of the menu, the
 * left of the category bar), moving [millisecondsPerInch] milliseconds an inch.
 */
fun createSmoothScroller(position: Int, context: Context, millisecondsPerInch: Float): RecyclerView.SmoothScroller =
    object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            millisecondsPerInch / displayMetrics.densityDpi
    }.apply { targetPosition = position }

/** The category bar's position of a category: its index in the menu's categories, 0 when absent. */
fun findCategoryBarPosition(displayMenu: DisplayMenu?, categoryId: String): Int =
    displayMenu?.categories.orEmpty().indexOfFirst { it.id == categoryId }.coerceAtLeast(0)

/**
 * The id of the category a list row belongs to: the last category header at or above [position]
 * ([categoryPositions] holds the headers' rows in the menu's category order); empty above the
 * first header or without a menu.
 */
fun findCategoryIdAt(categoryPositions: List<Int>, position: Int, displayMenu: DisplayMenu?): String {
    val index = categoryPositions.indexOfLast { it <= position }
    return displayMenu?.categories?.getOrNull(index)?.id.orEmpty()
}

/** The rows of the landing page's category headers, in menu order. */
fun findCategoryPositions(items: List<LandingPageItem>): List<Int> =
    items.indices.filter { items[it] is LandingPageItem.CategoryHeader }

/** The row of a category's header in the landing page's list; the top when the list has none. */
fun findCategoryItemPosition(items: List<LandingPageItem>, categoryId: String): Int =
    items.indexOfFirst { it is LandingPageItem.CategoryHeader && it.category.id == categoryId }.coerceAtLeast(0)

/** Rows a smooth scroll covers without a jump first. */
private const val SMOOTH_SCROLL_ROWS = 10

/**
 * From further than [SMOOTH_SCROLL_ROWS] rows away, the list is first moved (by [jump]) to that
 * many rows short of [target], so the smooth scroll that follows stays short.
 */
fun jumpCloseTo(firstVisible: Int, target: Int, jump: (Int) -> Unit) {
    when {
        target - firstVisible > SMOOTH_SCROLL_ROWS -> jump(target - SMOOTH_SCROLL_ROWS)
        firstVisible - target > SMOOTH_SCROLL_ROWS -> jump(target + SMOOTH_SCROLL_ROWS)
    }
}
