/*
 * Measure policy for a constraint layout that works in two steps. In the measure step, measurer.i
 * measures every child against the constraint set and optimization level, fills a placeable map
 * and returns the layout size. In the placement step, measurer.h positions the children using that
 * same map.
 */
package com.privomex.vouchers.composable

import T.s0_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.B_2
import androidx.constraintlayout.compose.p_2

class ConstraintMeasurePolicy(
    private val contentTracker: s0_2<Unit>,
    private val measurer: B_2,
    private val constraintSet: p_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: s0_2<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // A new map is created on each pass. measurer.i fills it, and the placement block hands
        // the same map to measurer.h, so placeables never carry over from an earlier measurement.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Reading the state ties this measurement to content changes
        @Suppress("UNUSED_EXPRESSION") contentTracker.value

        val size = with(measurer) {
            i(
                constraints, layoutDirection, constraintSet, measurables, placeableMap, optimizationLevel
            )
        }
        // Reading the state lets a remeasure request trigger a new measurement
        @Suppress("UNUSED_EXPRESSION") remeasureRequesterState.value
        // size.g() becomes the layout's width and size.f() its height.
        return layout(size.g(), size.f()) {
            with(measurer) { h(this@layout, measurables, placeableMap) }
        }
    }
}
