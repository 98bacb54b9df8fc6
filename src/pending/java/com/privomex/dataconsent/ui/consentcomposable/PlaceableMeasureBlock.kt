/*
 * Placement block that hands layout to the ConstraintLayout Measurer: when invoked, it lays out
 * the captured measurables using the placeables already measured for them in the map.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlaceableMeasureBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
