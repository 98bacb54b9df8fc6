package server

/**
 * An order's top-up (OrderOrchestratorService.getTopUp, createTopUpBasket): while a delivery is on
 * its way, the other open restaurants that deliver to its address take a second order with it. The
 * offer's minimum order value is the lowest minimum order among them; it ends when the order is due
 * to be delivered (see OrderProgress.kt). Its basket is a new, empty basket at the chosen partner.
 */
val topUpEndpoints = Endpoints { state ->
    fun partnersOf(order: SeedOrder): List<SeedRestaurant> {
        if ((order.serviceType ?: "delivery") != "delivery" || state.statusOf(order) in listOf("Delivered", "Cancelled")) return emptyList()
        return state.restaurants.filter {
            it.id != order.restaurantId && it.open &&
                distanceKm(order.address.latitude, order.address.longitude, it.address.latitude, it.address.longitude) <= it.deliveryRadiusKm
        }
    }

    listOf(
        Route("GET", "/orders/{countryCode}/{orderId}/topup") { req ->
            val order = state.orders.firstOrNull { it.id == req.path("orderId") } ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val partners = partnersOf(order).takeIf { it.isNotEmpty() } ?: return@Route Response.notFound("no top-up for ${order.id}")
            val due = state.orderSteps(order).firstOrNull { it.status == "Delivered" }?.at ?: return@Route Response.notFound("no top-up for ${order.id}")
            Response.ok(
                mapOf(
                    "orderId" to order.id,
                    "amount" to partners.minOf { it.minimumOrder },
                    "dueDate" to due.toString(),
                    "partners" to partners.map {
                        mapOf(
                            "id" to it.id, "accessKey" to it.seoName, "name" to it.name, "logoUrl" to "images/${it.seoName}/logo.png",
                            "hasAdditionalOffers" to seededOffers[it.id].orEmpty().isNotEmpty(),
                            // The restaurant names one delivery time: the estimate runs ten minutes past it.
                            "deliveryEstimate" to mapOf("min" to it.deliveryMinutes, "max" to it.deliveryMinutes + 10),
                        )
                    },
                ),
            )
        },
        Route("POST", "/orders/{countryCode}/{orderId}/topup/basket") { req ->
            val order = state.orders.firstOrNull { it.id == req.path("orderId") } ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val partnerId = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("partnerId")?.asString
            val partner = partnersOf(order).firstOrNull { it.id == partnerId } ?: return@Route Response.badRequest("$partnerId is no top-up partner of ${order.id}")
            val basket = SeedBasket("b${state.baskets.size + 1}", partner.id, partner.id, "delivery", "None")
            state.baskets[basket.id] = basket
            Response.ok(mapOf("basketId" to basket.id))
        },
    )
}
