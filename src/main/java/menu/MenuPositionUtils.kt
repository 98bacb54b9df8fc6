/*
 * Maps between feed-list positions and menu categories and builds the scrolling used to move
 * between them; index lookups return 0 rather than -1 when nothing matches.
 */
package menu

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import app.basket.DisplayMenu
import app.feed.items.ListItem

fun getSectionPositions(itemsList: List<ListItem>): List<Int> =
    itemsList.mapIndexedNotNull { index, item ->
        index.takeIf { item is ListItem.Category }
    }

fun getCategoryIndex(menu: DisplayMenu?, id: String): Int =
    menu?.categories?.indexOfFirst { it.id == id }?.takeIf { it != -1 } ?: 0

fun findItemPosition(itemsList: List<ListItem>, id: String): Int =
    itemsList.indexOfFirst { it is ListItem.Category && it.displayCategory.id == id }.coerceAtLeast(0)

/**
 * Counts the header positions at or above the top visible row to get the category index: headers
 * [0, 12, 30] and top row 15 give index 1, a row above the first header gives 0, and a null menu
 * gives an empty id.
 */
fun getCategoryIdAtPosition(
    categoriesPositionsList: List<Int>,
    topVisiblePosition: Int,
    displayMenuItem: DisplayMenu?
): String = categoriesPositionsList
    .takeWhile { topVisiblePosition >= it }
    .lastIndex
    .coerceAtLeast(0)
    .let { displayMenuItem?.categories?.get(it)?.id ?: "" }

fun createSmoothScroller(
    position: Int,
    context: Context,
    speedFactor: Float
): LinearSmoothScroller = object : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        speedFactor / displayMetrics.densityDpi

    override fun getVerticalSnapPreference() = SNAP_TO_START

    override fun getHorizontalSnapPreference() = SNAP_TO_START
}.also { it.targetPosition = position }

/**
 * Jumps to within 10 rows of the target, on the side of the current position, only when farther
 * than 10 rows away: first visible 50 and target 5 scroll to 15, while 8 and 5 do nothing.
 */
fun scrollNearTo(firstVisible: Int, position: Int, scrollTo: (Int) -> Unit) {

    val EPSILON = 10
    val toCloseToScroll = (kotlin.math.abs(firstVisible - position) > EPSILON)

    if (toCloseToScroll) {
        if (firstVisible > position) scrollTo(position + EPSILON)
        else scrollTo(position - EPSILON)
    }
}
