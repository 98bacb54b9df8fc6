package com.renvalio.orders.ui.orderdetails.usabilla

/** A moment of the orders screens that a feedback campaign may be shown on, with the campaign's event name. */
data class UsabillaCampaignEvent(val type: Type, val campaign: String) {
    enum class Type { ORDER_ACCEPTED, ORDER_DELIVERED, CONFIRMATION }
}
