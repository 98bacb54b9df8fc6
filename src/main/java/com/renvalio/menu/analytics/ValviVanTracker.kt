/*
 * Sends group-order analytics through the injected EventLogger; both public methods build their
 * event with the one private builder, so the created and joined events carry the same data keys
 * and differ only in name.
 */
package com.renvalio.menu.analytics

import basket.Basket
import basket.DomainMenu
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Tracks a group order being started or joined, with the restaurant, its menu and the group. */
class ValviVanTracker(private val eventLogger: EventLogger) {

    fun trackCreateGroup(restaurantId: String, menuId: String, basket: Basket) {
        eventLogger.logEvent(groupEvent("group_order_created", restaurantId, menuId, basket))
    }

    fun trackGroupOrderJoin(restaurant: DomainMenu, menuId: String, basket: Basket) {
        eventLogger.logEvent(groupEvent("group_order_joined", restaurant.restaurantId, menuId, basket))
    }

    /**
     * The restaurant, menu and basket ids always go in; groupOrderId is passed as null when the
     * basket has no group order.
     */
    private fun groupEvent(name: String, restaurantId: String, menuId: String, basket: Basket) =
        TrackingEvent.Builder(name)
            .addData("restaurantId", restaurantId)
            .addData("menuId", menuId)
            .addData("basketId", basket.basketId)
            .addData("groupOrderId", basket.groupOrder?.id)
            .build()
}
