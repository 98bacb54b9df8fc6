/*
 * Snaps a horizontal RecyclerView so that the child nearest the padded start edge lines up with
 * that edge. When the layout scrolls vertically, LinearSnapHelper's own behavior is used instead.
 * findSnapView supplies the target view and calculateDistanceToFinalSnap turns it into a scroll
 * offset. No snap view is returned for non-linear layouts or once the last item is visible. Both
 * paths get the OrientationHelper from getOrientationHelper.
 */
package ui.snap

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

class OrientationSnapHelper : LinearSnapHelper() {
    private var helper: OrientationHelper? = null

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        helper.let {
            when (it) {
                null -> {
                    OrientationHelper.createHorizontalHelper(layoutManager)
                }

                else -> {
                    // A helper whose layoutManager differs from the given layout manager is replaced and
                    // cached. Otherwise the stored one is reused.
                    if (it.layoutManager != layoutManager) {
                        val h = OrientationHelper.createHorizontalHelper(layoutManager)
                        helper = h
                        h
                    } else {
                        it
                    }
                }
            }
        }

    /**
     * Gives the signed offset of the view's decorated start from the padded start edge. For
     * example, a start of 120 with 16 padding gives 104 pixels to scroll.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager.childCount == 0) {
            return null
        }

        // Keeps the child with the smallest absolute offset. Because the comparison is strict, the
        // earlier child wins a tie.
        var minDistanceFromCenter = Int.MAX_VALUE
        var view: View? = null
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i)
            child?.let {
                val distanceFromCenter = abs(distanceToCenter(it, helper))
                if (distanceFromCenter < minDistanceFromCenter) {
                    minDistanceFromCenter = distanceFromCenter
                    view = child
                }
            }
        }
        return view
    }


    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out: IntArray? = if (layoutManager.canScrollVertically()) {
            super.calculateDistanceToFinalSnap(layoutManager, targetView)
        } else {
            // Returns {dx, 0}: only horizontal movement, with dx taken from the start edge rather
            // than the center.
            intArrayOf(distanceToCenter(targetView, getOrientationHelper(layoutManager)), 0)
        }

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val out = if (layoutManager is LinearLayoutManager) {
            // No snap once the last item is visible
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount -1) {
                return null
            }

            findCenterView(layoutManager, getOrientationHelper(layoutManager))
        } else {
            null
        }

        return out
    }
}
