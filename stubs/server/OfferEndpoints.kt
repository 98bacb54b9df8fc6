package server

/**
 * A restaurant's offer (data/offers.json): [percent] off a basket whose items cost at least [minimumSpend];
 * or, with [menuItems], an item-level offer of its [offerType] on those items.
 */
data class SeedOffer(
    val id: String,
    val restaurantId: String,
    val type: String,
    val title: String,
    val percent: Double,
    val minimumSpend: Double,
    val offerType: String? = null,
    val menuItems: List<Map<String, Any?>>? = null,
)

/** The seeded offers, by restaurant id. */
val seededOffers: Map<String, List<SeedOffer>> by lazy {
    ServerState::class.java.getResourceAsStream("/server/data/offers.json")!!.reader().use {
        ServerState.gson.fromJson(it, Array<SeedOffer>::class.java).groupBy { offer -> offer.restaurantId }
    }
}

/**
 * The offers on a basket of a restaurant whose items cost [subTotal] (the basket service's "offers"):
 * each offer reached takes its percent off the items (its value), each one not reached yet is a
 * prompt with what is left to spend and a message saying so. The second value is the discount taken
 * off the total.
 */
fun basketOffers(restaurantId: String, subTotal: Double): Pair<Map<String, Any?>, Double> {
    val offers = seededOffers[restaurantId].orEmpty().filter { it.menuItems == null }
    val values = offers.associateWith { if (subTotal >= it.minimumSpend) Math.round(subTotal * it.percent) / 100.0 else 0.0 }
    val prompts = offers.filter { subTotal < it.minimumSpend }.map {
        val toSpend = Math.round((it.minimumSpend - subTotal) * 100) / 100.0
        mapOf("id" to it.id, "type" to it.type, "value" to it.percent, "qualifyingValue" to it.minimumSpend,
            "toSpendValue" to toSpend, "message" to "Spend £%.2f more to get %s%% off".format(toSpend, it.percent.toBigDecimal().stripTrailingZeros().toPlainString()))
    }
    val json = mapOf(
        "restaurantOffers" to offers.map { mapOf("offerId" to it.id, "type" to it.type, "value" to values[it], "offerValue" to it.percent, "benefits" to emptyList<String>()) },
        "discount" to prompts.takeIf { it.isNotEmpty() }?.let { mapOf("offerPrompts" to it) },
    )
    return json to values.values.sum()
}

/** The percentage the restaurant's item-level offers take off [itemId] (their menu items name it or its variation). */
fun itemOfferPercent(restaurantId: String, itemId: String): Double = seededOffers[restaurantId].orEmpty().flatMap { it.menuItems.orEmpty() }
    .filter { it["itemId"] == itemId || it["id"] == itemId }.sumOf { (it["discount"] as? Map<*, *>)?.get("percentage") as? Double ?: 0.0 }

/**
 * The consumer offers' endpoints (com.renvalio.menu.network.api.OfferNotificationsService): the
 * offers a menu's restaurant announces (its menu id is "menu-" and the restaurant's id).
 */
val offerEndpoints = Endpoints { state ->
    listOf(
        Route("GET", "/consumeroffers/{country}/menus/{menu}/notifications") { req ->
            val restaurant = state.restaurant(req.path("menu").removePrefix("menu-"))
                ?: return@Route Response.notFound("no menu ${req.path("menu")}")
            Response.ok(
                mapOf("notifications" to seededOffers[restaurant.id].orEmpty().map {
                    mapOf(
                        "offerId" to it.id, "type" to it.type, "title" to it.title, "benefits" to emptyList<String>(),
                        "offerType" to it.offerType, "flags" to emptyList<String>(), "menuItems" to it.menuItems.orEmpty(),
                    )
                }),
            )
        },
    )
}
