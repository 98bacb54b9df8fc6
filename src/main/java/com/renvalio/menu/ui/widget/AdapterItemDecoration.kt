package com.renvalio.menu.ui.widget

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section being scrolled at the top of the list: the adapter draws the
 * header row again over the list, pushed up by the next section's header as it arrives.
 */
class AdapterItemDecoration(private val adapter: SectionedAdapter) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val headerPosition = (position downTo 0).firstOrNull { adapter.isHeaderAt(it) } ?: return
        val header = adapter.createItemView(headerPosition, parent).also { it.fit(parent) }
        // The next header on screen pushes this one up when it reaches its bottom.
        val next = (1 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { child ->
            val at = parent.getChildAdapterPosition(child)
            at != RecyclerView.NO_POSITION && at > headerPosition && adapter.isHeaderAt(at)
        }
        val offset = next?.let { minOf(0, it.top - header.height) } ?: 0
        canvas.save()
        canvas.translate(parent.paddingLeft.toFloat(), offset.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun View.fit(parent: ViewGroup) {
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED), 0, layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
