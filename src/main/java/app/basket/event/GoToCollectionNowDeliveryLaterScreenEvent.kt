/*
 * Navigation event pairing a menu origin with a fromTime string for that screen.
 */
package app.basket.event

import app.basket.DisplayMenuOriginBase

data class GoToCollectionNowDeliveryLaterScreenEvent(
    val itemActions: DisplayMenuOriginBase,
    val fromTime: String
) : NavigationEvent()
