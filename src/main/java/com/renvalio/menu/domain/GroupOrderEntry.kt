package com.renvalio.menu.domain

/** How the customer comes into a group order on this menu. */
sealed class GroupOrderEntry {

    /** A group order link opened the menu; the link may carry no name. */
    data class FromDeepLink(
        val restaurantSeoName: String,
        val groupOrderId: String,
        val groupOrderName: String?,
    ) : GroupOrderEntry()
}
