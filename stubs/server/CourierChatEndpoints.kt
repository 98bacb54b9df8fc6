package server

/**
 * The courier chat's backend: whether an order's courier can be chatted with, the
 * channel of that chat with its members (the customer and the order's courier), for the chat SDK
 * stand-in to open. An order has a courier once one is assigned (a driver status or later) and
 * until it ends; a delivered order keeps its chat, a cancelled or declined one has none.
 */
val courierChatEndpoints = Endpoints { state ->
    fun order(id: String) = state.orders.firstOrNull { it.id == id }

    fun key(status: String) = status.replace(" ", "").replace("_", "").uppercase()

    // The order's courier, picked from the couriers on shift by the order's id.
    fun courierOf(order: SeedOrder): Map<String, String>? {
        if (key(state.statusOf(order)) in NO_COURIER_STATUSES) return null
        val name = COURIERS[Math.floorMod(order.id.hashCode(), COURIERS.size)]
        return mapOf("id" to "courier-${name.lowercase()}", "name" to name)
    }

    fun channelUrl(order: SeedOrder) = "courier-chat-${order.id}"

    fun chat(order: SeedOrder): Map<String, Any?> {
        val courier = courierOf(order)
        return mapOf(
            "orderId" to order.id,
            "available" to (courier != null),
            "channelUrl" to courier?.let { channelUrl(order) },
            "courier" to courier,
            "customer" to mapOf("id" to state.customer.id, "name" to state.customer.firstName),
        )
    }

    listOf(
        Route("GET", "/courierchat/{countryCode}/orders/{orderId}") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            Response.ok(chat(order))
        },
        Route("POST", "/courierchat/{countryCode}/orders/{orderId}/connect") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            if (courierOf(order) == null) return@Route Response(409, mapOf("error" to "order ${order.id} has no courier to chat with"))
            Response.ok(chat(order))
        },
        // The chat of a channel, by its url: the channel names the order it belongs to.
        Route("GET", "/courierchat/{countryCode}/channels/{channelUrl}") { req ->
            val order = order(req.path("channelUrl").removePrefix("courier-chat-"))
                ?.takeIf { courierOf(it) != null && channelUrl(it) == req.path("channelUrl") }
                ?: return@Route Response.notFound("no channel ${req.path("channelUrl")}")
            Response.ok(chat(order))
        },
    )
}

private val NO_COURIER_STATUSES = setOf(
    "AWAITINGPAYMENT", "PREORDERPENDING", "PROCESSING", "PLACED", "ACCEPTED", "ASSIGNINGDRIVER", "CANCELLED", "CANCELED", "DECLINED",
)

private val COURIERS = listOf("Sam", "Priya", "Tomasz", "Lea")
