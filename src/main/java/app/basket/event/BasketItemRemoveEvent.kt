/*
 * Removal event holding the item's dataset position and its action-origin tracking.
 */
package app.basket.event

import menu.analytics.BasketActionOriginTracking

data class BasketItemRemoveEvent(
    val positionInDataSet: Int,
    val basketActionOriginTracking: BasketActionOriginTracking
): BasketItemEvent()
