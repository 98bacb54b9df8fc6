package com.renvalio.menu.network.model

/** One offer a restaurant announces: its [type] (an offers.OfferType title), [title] and [benefits]. */
data class OfferNotification(
    val offerId: String,
    val type: String,
    val title: String?,
    val benefits: List<String> = emptyList(),
)
