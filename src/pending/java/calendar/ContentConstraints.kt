/*
 * Builds the two ConstraintSets the content view switches between: a collapsed one anchored under
 * the footer and an expanded one that fills the parent. Both start from a clone of the current
 * layout and then rewrite only the content view's height, anchors, margins and alpha, plus the
 * visibility of the footer, banner and header. Every other child keeps its existing constraints.
 * Neither method applies the set it returns.
 */
package calendar

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import design.R
import databinding.ContentLocation

object ContentConstraints {

    // region Layout builders
    // Content sits below the footer with fixed height and margins, hidden; surrounding views are shown.
    fun buildLayout(contentLocation: ContentLocation): ConstraintSet {
        return ConstraintSet().apply {
            clone(contentLocation.layout)
            constrainHeight(
                contentLocation.content.id,
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_232),
            )
            this.connect(
                contentLocation.content.id,
                ConstraintSet.TOP,
                contentLocation.footer.id,
                ConstraintSet.BOTTOM
            )
            // Clearing the bottom anchor drops any parent-bottom link carried over from the
            // expanded state, so the fixed height set above holds instead of the view stretching
            // between two anchors.
            this.clear(contentLocation.content.id, ConstraintSet.BOTTOM)

            val grid8 = contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_8)
            val grid16 = contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_16)
            this.setMargin(contentLocation.content.id, ConstraintSet.TOP, grid8)
            this.setMargin(contentLocation.content.id, ConstraintSet.BOTTOM, grid16)
            this.setMargin(contentLocation.content.id, ConstraintSet.START, grid16)
            this.setMargin(contentLocation.content.id, ConstraintSet.END, grid16)
            // Alpha 0 hides the content but keeps it laid out at its size, unlike the GONE used
            // for the surrounding views in the other set.
            this.setAlpha(contentLocation.content.id, 0f)

            this.setVisibility(contentLocation.footer.id, View.VISIBLE)
            this.setVisibility(contentLocation.banner.id, View.VISIBLE)
            this.setVisibility(contentLocation.header.id, View.VISIBLE)
        }
    }

    // Content fills the parent at the scroll view's height, fully visible; surrounding views are gone.
    fun buildLayoutWithScroll(
        contentLocation: ContentLocation,
        scrollView: NestedScrollView
    ): ConstraintSet {
        return ConstraintSet().apply {
            clone(contentLocation.root)
            // Uses the scroll view's current measured height. Before layout this is 0, which
            // ConstraintSet treats as MATCH_CONSTRAINT, so with both parent anchors set below, the
            // content still spans the parent.
            constrainHeight(contentLocation.content.id, scrollView.height)

            this.connect(
                contentLocation.content.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            this.connect(
                contentLocation.content.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )

            // Zero margins undo the 8 and 16 grid margins from buildLayout, which a clone taken in
            // the collapsed state would otherwise carry over.
            this.setMargin(contentLocation.content.id, ConstraintSet.TOP, 0)
            this.setMargin(contentLocation.content.id, ConstraintSet.BOTTOM, 0)
            this.setMargin(contentLocation.content.id, ConstraintSet.START, 0)
            this.setMargin(contentLocation.content.id, ConstraintSet.END, 0)
            this.setAlpha(contentLocation.content.id, 1f)

            this.setVisibility(contentLocation.footer.id, View.GONE)
            this.setVisibility(contentLocation.banner.id, View.GONE)
            this.setVisibility(contentLocation.header.id, View.GONE)
        }
    }
    // endregion
}
