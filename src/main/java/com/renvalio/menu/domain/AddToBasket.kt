/*
 * Bundles the inputs for adding changes to a basket; latitude and longitude may be null.
 */
package com.renvalio.menu.domain

import basket.BasketChanges
import menumodel.ServiceType

data class AddToBasket(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType,
    val postcode: String,
    val latitude: Double?,
    val longitude: Double?,
    val basketChanges: List<BasketChanges>,
    val isCertifiedPharmacy: Boolean
)
