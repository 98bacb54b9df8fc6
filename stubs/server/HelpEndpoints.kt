package server

import com.google.gson.JsonObject

/** How many help requests one customer (email) may send. */
private const val CONTACT_LIMIT = 3

/**
 * The help centre: its FAQ topics and contact reasons, the customer's orders to choose from in
 * the help form, the help requests the form sends, and the live chat's configuration.
 */
val helpEndpoints = Endpoints { state ->
    val topics = { state.help.getAsJsonArray("faqTopics").map { it.asJsonObject } }
    val requests = { state.help.getAsJsonArray("requests") }
    listOf(
        Route("GET", "/help/faq/topics") { Response.ok(topics()) },
        // Each FAQ topic is a reason to contact the help centre for.
        Route("GET", "/help/contact-reasons") {
            Response.ok(topics().map { topic ->
                val title = topic["title"].asString
                mapOf("id" to title.lowercase().replace(Regex("[^a-z0-9]+"), "-"), "name" to title)
            })
        },
        Route("GET", "/help/orders") {
            Response.ok(state.orders.sortedByDescending { it.placedAt }.map { order ->
                mapOf(
                    "id" to order.id,
                    "orderNumber" to order.id.substringAfter('-'),
                    "restaurantName" to (state.restaurant(order.restaurantId)?.name ?: ""),
                    "placedAt" to order.placedAt,
                    "itemCount" to order.items.sumOf { it.quantity },
                    "total" to Math.round(order.total * 100) / 100.0,
                )
            })
        },
        Route("POST", "/help/requests") { req ->
            val request = req.json().asJsonObject
            val email = request["email"]?.takeIf { !it.isJsonNull }?.asString.orEmpty().trim()
            val orderId = request["orderId"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val sent = requests().count { it.asJsonObject["email"].asString.equals(email, ignoreCase = true) }
            when {
                request["message"]?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank() || email.isEmpty() ->
                    Response(400, mapOf("errorCode" to "Unknown"))
                orderId.isNotEmpty() && state.orders.none { it.id == orderId } ->
                    Response(404, mapOf("errorCode" to "OrderNotFound"))
                sent >= CONTACT_LIMIT -> Response(429, mapOf("errorCode" to "CustomerHasExceededContactLimit"))
                else -> {
                    val stored = request.deepCopy().apply { addProperty("id", "help-request-${requests().size() + 1}") }
                    requests().add(stored)
                    Response.created(mapOf("id" to stored["id"].asString))
                }
            }
        },
        Route("GET", "/help/livechat/configuration") {
            val liveChat: JsonObject = state.help.getAsJsonObject("liveChat")
            Response.ok(mapOf(
                "channelKey" to liveChat["channelKey"]?.takeIf { !it.isJsonNull }?.asString,
                "agentsAvailable" to (liveChat["agentsOnline"].asInt > 0),
            ))
        },
    )
}
