package com.renvalio.menu.valvivan

import basket.ServiceType2

/**
 * What the menu starts a group order with: the restaurant (its SEO name and name), the group's name
 * (its organiser's, when known), the menu's service type ("delivery" or "collection") and whether the
 * one opening it joins rather than starts the group.
 */
data class ValviVanArgs(
    val restaurantSeoName: String,
    val restaurantName: String,
    val groupOrderName: String?,
    val serviceType: String,
    val isJoining: Boolean,
) {
    /** The create screen's params: the organiser starts the group at this restaurant for the menu's service. */
    fun toCreateGroupOrderParams(): CreateGroupOrderParams = CreateGroupOrderParams(
        restaurantName,
        groupOrderName.orEmpty(),
        null,
        listOfNotNull(ServiceType2.entries.firstOrNull { it.rawValue == serviceType }),
    )
}

/** The params a group order destination opens the group order screens with (create or join). */
typealias ValviVanParams = GroupOrderParams
