package com.renvalio.menu.network.api

import storefront.StoreFrontType

/**
 * A restaurant's menu as the server describes it: the restaurant, the services it offers, its
 * categories with their item ids, and the URLs of the menu's items and of their option groups.
 */
data class MenuManifest(
    val menuId: String,
    val menuVersion: String,
    val menuGroupId: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val restaurantName: String,
    val postcode: String,
    val timeZone: String,
    val cuisines: List<String>,
    val serviceTypes: List<String>,
    val open: Boolean,
    val rating: Double,
    val ratingCount: Int,
    val deliveryFee: Double,
    val minimumOrder: Double,
    val deliveryMinutes: Int,
    val categories: List<Category>,
    val itemsUrl: String,
    val itemDetailsUrl: String,
    /** Whether the market's pharmacy register certifies the restaurant (absent: no). */
    val certifiedPharmacy: Boolean = false,
    /** A restaurant or a grocery shop (absent: a restaurant). */
    val storeFrontType: StoreFrontType? = null,
) {
    fun version(): String = menuVersion

    data class Category(val id: String, val name: String, val itemIds: List<String>)
}
