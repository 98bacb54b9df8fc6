/*
 * Navigation event bundling restaurant SEO name, menu group id, service type and location for
 * creating a group order.
 */
package app.basket.event

import app.basket.LocationInfo
import basket.ServiceType2

data class GoToCreateGroupOrderScreenEvent(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType2,
    val locationInfo: LocationInfo
) : NavigationEvent()
