/*
 * An event that pairs the increased quantity with its Restriction2 state.
 */
package app.basket.event

import app.basket.Restriction2

internal data class QuantityIncreasedEvent(
    val quantity: Int,
    val quantityRestrictionState: Restriction2,
) : UiEventBase()
