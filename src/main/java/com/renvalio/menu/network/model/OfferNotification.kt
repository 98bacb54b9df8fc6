package com.renvalio.menu.network.model

/**
 * One offer a restaurant announces: its [type] (an offers.OfferType title), [title] and [benefits];
 * its [offerType] ("FreeItem", "Bogof" or an item-level discount), the times one customer may
 * redeem it, its [flags] and the menu items it applies to ([menuItems]; none for a restaurant-level offer).
 */
data class OfferNotification(
    val offerId: String,
    val type: String,
    val title: String?,
    val benefits: List<String> = emptyList(),
    val offerType: String? = null,
    val maxRedemptionsPerCustomer: Int? = null,
    val flags: List<String> = emptyList(),
    val menuItems: List<OfferMenuItem> = emptyList(),
)

/**
 * A menu item an offer applies to: the variation [id] and its item's [itemId], whether the offer
 * targets it as a "Category" or a "MenuItem", its [offerType] ("DiscountedItem": the item given free
 * or discounted) and its [discount].
 */
data class OfferMenuItem(
    val id: String,
    val itemId: String,
    val targetType: String,
    val offerType: String?,
    val discount: OfferDiscount?,
)

/** The discount an offer takes off an item: a [percentage] or an [amount] (in pence). */
data class OfferDiscount(val percentage: Int?, val amount: Int?)
