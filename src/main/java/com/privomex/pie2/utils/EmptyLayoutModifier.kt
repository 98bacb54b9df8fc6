package com.privomex.pie2.utils

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Layout modifier that measures its child once and takes the child's size,
 * without placing it.
 */
internal object EmptyLayoutModifier: LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Measuring keeps the child's size in layout; without placement it is never drawn.
        val placeable = measurable.measure(constraints)
        // The empty placement block leaves the child unplaced.
        return layout(placeable.measuredWidth, placeable.measuredHeight) {}
    }
}
