package infodestination

import app.routing.AppLanguage

/** A restaurant's information page (address, hours, allergens), from its menu. */
data class RestaurantInfoDestination(val restaurantSeoName: String, val restaurantId: String) : AppLanguage
