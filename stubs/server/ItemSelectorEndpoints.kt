package server

/**
 * The item selector's endpoints: a product's saved customizations (menu.repository.ProductRepository),
 * one per past order of the restaurant that had the product, with the quantity ordered. A seeded item
 * has one variation with the item's id, so each customization chooses that variation.
 */
val itemSelectorEndpoints = Endpoints { state ->
    listOf(
        Route("GET", "/restaurants/{country}/{restaurant}/products/{product}/customizations") { req ->
            val restaurantId = req.path("restaurant")
            val productId = req.path("product")
            state.restaurant(restaurantId) ?: return@Route Response.notFound("no restaurant $restaurantId")
            val ordered = state.orders
                .filter { it.restaurantId == restaurantId }
                .mapNotNull { order -> order.items.firstOrNull { it.itemId == productId } }
            Response.ok(
                mapOf(
                    "customizations" to ordered.map { line ->
                        mapOf(
                            "variation" to mapOf(
                                "id" to productId,
                                "quantity" to line.quantity,
                                "modifierGroups" to emptyList<Any>(),
                                "dealGroups" to emptyList<Any>(),
                            ),
                            "validationStatus" to "FULL",
                        )
                    },
                ),
            )
        },
    )
}
