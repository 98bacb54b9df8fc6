/*
 * Reacts to every scroll callback by reading the layout manager and swapping the list's foreground
 * between a transparent drawable and the gradient resource.
 */
package com.renvalio.menu.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import menuresources.MenuResources

// Shows the fade gradient over the list until its last item is fully visible.
class ShowcaseGradientScrollListener(val view: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws if the list uses a layout manager that is not a LinearLayoutManager.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val numberOfItems = lm.itemCount
        val lastItem = lm.findLastCompletelyVisibleItemPosition()
        // With 10 items, a last fully visible position of 9 counts as the end. An empty list also
        // counts, because the position is -1 and the item count is 0.
        val isLastItem = lastItem + 1 >= numberOfItems
        when {
            isLastItem -> {
                recyclerView.foreground = ColorDrawable(Color.TRANSPARENT)
            }
            else -> {
                // The gradient is reloaded on each scroll away from the end, using the stored
                // view's resources and theme rather than the callback's list.
                val f = ResourcesCompat.getDrawable(
                    view.getResources(),
                    MenuResources.horizontal_category_gradient,
                    view.getContext().getTheme()
                )
                recyclerView.foreground = f
            }
        }
    }
}
