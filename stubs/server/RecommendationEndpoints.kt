package server

/**
 * The menu's dish carousels (RecommendationsRepository): a restaurant's popular dishes, the items
 * of its menu that its orders of the asked service (delivery when an order names none) hold, the most ordered first (by the quantity ordered; a tie keeps the
 * menu's order), at most ten; no carousel while none of its items has been ordered.
 */
val recommendationEndpoints = Endpoints { state ->
    listOf(
        Route("GET", "/menus/{restaurant}/recommendations") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            val menuItems = restaurant.categories.flatMap { it.items }.distinctBy { it.id }
            val ordered = state.orders.filter { it.restaurantId == restaurant.id && (it.serviceType ?: "delivery") == (req.query["serviceType"] ?: "delivery") }.flatMap { it.items }
                .groupBy { it.itemId }.mapValues { (_, lines) -> lines.sumOf { it.quantity } }
            val popular = menuItems.filter { (ordered[it.id] ?: 0) > 0 }.sortedByDescending { ordered[it.id] }.take(10)
            Response.ok(
                mapOf(
                    "conversationId" to "recommendations-${restaurant.id}-${req.query["serviceType"].orEmpty()}",
                    "carousels" to listOf(
                        mapOf("id" to "popular", "title" to "Popular dishes", "dishes" to popular.map { mapOf("id" to it.id, "type" to "popular", "available" to true) }),
                    ).filter { popular.isNotEmpty() },
                ),
            )
        },
    )
}
