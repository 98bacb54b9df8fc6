package com.renvalio.menu.valvivan.model

import grouporderingui.GroupBasketUiModel

/**
 * A participant's order in a group order, as its details page shows it: the group's header and the
 * participant's own lines. The page scrolls as a sheet over the header while the group is still
 * open ([isBottomSheetBehaviour]); once the group has ordered it scrolls as one page. The
 * [notification] tells that the initiator orders for the group; [shareBalanceStatus] whether the
 * initiator's shared balance pays for this member's order.
 */
data class ParticipantOrderDetailsUiModel(
    val header: Header = Header(),
    val orderDetails: OrderDetails? = null,
    val isBottomSheetBehaviour: Boolean = true,
    val notification: GroupBasketUiModel.Notification? = null,
    val shareBalanceStatus: GroupBasketUiModel.ShareBalanceStatus? = null,
) {
    /** The group's restaurant, who started the group, and whether the group has ordered. */
    data class Header(
        val restaurantName: String = "",
        val initiatorName: String = "",
        val isComplete: Boolean = false,
    )

    /** The participant's name and lines with their total, formatted; [isEditable] while the group is open. */
    data class OrderDetails(
        val participantName: String,
        val items: List<Item>,
        val total: String,
        val isEditable: Boolean,
    )

    data class Item(val name: String, val quantity: Int, val price: String)
}
