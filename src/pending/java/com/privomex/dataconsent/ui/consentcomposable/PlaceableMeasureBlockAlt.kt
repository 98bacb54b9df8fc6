/*
 * Same placement step as the other block: it holds a Measurer, the measurables and their
 * placeables, and on invoke passes them with the scope to performLayout, so measuring must come
 * first.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlaceableMeasureBlockAlt(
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
