/*
 * Placement callback that hands the given placement scope, together with the stored measurables,
 * to the measurer.
 */
package com.privomex.pie.components

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val measurer: Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
): Function1<Placeable.PlacementScope, Unit>
{
    override fun invoke(scope: Placeable.PlacementScope)
    {
        measurer.h(scope, measurables)
    }
}
