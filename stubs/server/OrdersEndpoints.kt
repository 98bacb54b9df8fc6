package server

/**
 * The order orchestrator's endpoints (OrderOrchestratorService): the customer's order history
 * (newest first, in pages), one order, its status and route, and the customer's review of it.
 * Everything is read from [ServerState.orders], so an order placed through checkout shows up too;
 * an order's status is where it has moved on to by now (see OrderProgress.kt).
 * Also a restaurant's reviews (the seeded ones and the rated orders) and a restaurant by its SEO name,
 * and a reorder, which fills a new basket with a past order's items.
 */
val ordersEndpoints = Endpoints { state ->
    fun order(id: String) = state.orders.firstOrNull { it.id == id }

    // The customer's sent reviews by order id: both ratings, the comment and when it was sent.
    val sentReviews = mutableMapOf<String, Map<String, Any?>>()

    // How the order was paid: the option's name, and for a card the customer's saved card's last digits.
    fun payment(order: SeedOrder): Map<String, Any?>? {
        val type = order.paymentMethod ?: return null
        val option = state.payments.options.firstOrNull { it.type == type }
        val card = state.payments.savedMethods.firstOrNull { it.type == type }
        return mapOf("type" to type, "displayName" to (card?.displayName ?: option?.displayName ?: type), "last4Digits" to card?.last4Digits)
    }

    fun orderJson(order: SeedOrder): Map<String, Any?> {
        val restaurant = state.restaurant(order.restaurantId)
        val steps = state.stepsReached(order)
        return mapOf(
            "orderId" to order.id,
            "restaurantId" to order.restaurantId,
            "restaurantName" to (restaurant?.name ?: ""),
            "restaurantSeoName" to restaurant?.seoName,
            "restaurantLocation" to restaurant?.address?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude) },
            "deliveryLocation" to mapOf("latitude" to order.address.latitude, "longitude" to order.address.longitude),
            "deliveryAddress" to order.address.let { mapOf("line1" to it.line1, "city" to it.city, "postcode" to it.postcode) },
            "restaurantAddress" to restaurant?.address?.let { mapOf("line1" to it.line1, "city" to it.city, "postcode" to it.postcode) },
            "restaurantLogoUrl" to null,
            "restaurantImageUrl" to null,
            "placedAt" to order.placedAt,
            "status" to steps.last().status,
            // The steps reached, newest first.
            "statusHistory" to steps.reversed().map { mapOf("status" to it.status, "changedAt" to it.at.toString()) },
            // Due the restaurant's delivery time after it was placed.
            "dueDate" to java.time.Instant.parse(order.placedAt).plus(java.time.Duration.ofMinutes(restaurant?.deliveryMinutes?.toLong() ?: 0)).toString(),
            "items" to order.items.map { mapOf("itemId" to it.itemId, "name" to it.name, "quantity" to it.quantity, "price" to it.price) },
            "deliveryFee" to order.deliveryFee,
            "charges" to order.charges.orEmpty().map { mapOf("name" to it.name, "amount" to it.amount) },
            "refunds" to order.refunds.orEmpty().map { mapOf("name" to it.name, "quantity" to it.quantity, "price" to it.price) },
            "total" to order.total,
            "payment" to payment(order),
            "serviceType" to (order.serviceType ?: "delivery"),
            // A collection order's code at the counter: the digits of its number.
            "qrCode" to order.id.filter { it.isDigit() }.takeIf { order.serviceType == "collection" },
            "currency" to "GBP",
            "rating" to order.rating,
            "review" to sentReviews[order.id],
        )
    }

    // A restaurant's reviews, newest first: the seeded ones and the customer's rated orders.
    fun reviewsOf(restaurantId: String): List<Map<String, Any?>> {
        val seeded = state.reviews.filter { it.restaurantId == restaurantId }.map {
            mapOf("id" to it.id, "name" to it.name, "text" to it.text, "date" to it.date, "rating" to it.rating, "maxRating" to 5, "restaurantComment" to it.restaurantComment)
        }
        val rated = state.orders.filter { it.restaurantId == restaurantId && it.rating != null }.map {
            mapOf("id" to "order-${it.id}", "name" to state.customer.firstName, "text" to "", "date" to it.placedAt, "rating" to it.rating, "maxRating" to 5, "restaurantComment" to "")
        }
        return (seeded + rated).sortedByDescending { it["date"] as String }
    }

    listOf(
        Route("GET", "/orders/{countryCode}/history") { req ->
            val sorted = state.orders.sortedByDescending { it.placedAt }
            val from = req.query["pageToken"]?.toIntOrNull() ?: 0
            val page = sorted.drop(from).take(ORDERS_PAGE_SIZE)
            val next = (from + page.size).takeIf { it < sorted.size }?.toString()
            Response.ok(
                mapOf(
                    "body" to mapOf("orders" to page.map(::orderJson), "nextPageToken" to next),
                    "conversationId" to "history-$from",
                ),
            )
        },
        Route("GET", "/reviews/{countryCode}/{restaurantId}") { req ->
            val restaurant = state.restaurant(req.path("restaurantId")) ?: return@Route Response.notFound("no restaurant ${req.path("restaurantId")}")
            val all = reviewsOf(restaurant.id)
            val from = req.query["pageId"]?.toIntOrNull() ?: 0
            val size = req.query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: REVIEWS_PAGE_SIZE
            val page = all.drop(from).take(size)
            val next = (from + page.size).takeIf { it < all.size }?.toString()
            Response.ok(mapOf("reviews" to page, "metadata" to mapOf("paging" to mapOf("next" to next))))
        },
        Route("GET", "/restaurants/seo/{seoName}") { req ->
            val restaurant = state.restaurants.firstOrNull { it.seoName == req.path("seoName") }
                ?: return@Route Response.notFound("no restaurant ${req.path("seoName")}")
            Response.ok(
                mapOf(
                    "restaurantId" to restaurant.id,
                    "restaurantName" to restaurant.name,
                    "ratingCount" to restaurant.ratingCount,
                    "rating" to restaurant.rating,
                ),
            )
        },
        Route("GET", "/orders/route/{orderId}") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val restaurant = state.restaurant(order.restaurantId)?.address
            val waypoints = listOfNotNull(restaurant, order.address).map { mapOf("latitude" to it.latitude, "longitude" to it.longitude) }
            Response.ok(mapOf("orderId" to order.id, "waypoints" to waypoints))
        },
        Route("GET", "/orders/{countryCode}/{orderNumber}") { req ->
            val order = order(req.path("orderNumber")) ?: return@Route Response.notFound("no order ${req.path("orderNumber")}")
            Response.ok(mapOf("body" to orderJson(order), "conversationId" to "order-${order.id}"))
        },
        Route("GET", "/orders/{countryCode}/{orderId}/status") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val step = state.stepsReached(order).last()
            Response.ok(mapOf("orderId" to order.id, "status" to step.status, "updatedAt" to step.at.toString()))
        },
        // Reorder: a new basket at the order's restaurant, for its service type, with the order's
        // items still on the menu; a required option takes the choice that makes up the ordered
        // price (the order keeps no choices). A restaurant that can't take it answers 412 with why.
        Route("POST", "/reorder/{countryCode}/{orderId}") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val restaurant = state.restaurant(order.restaurantId) ?: return@Route Response.notFound("no restaurant ${order.restaurantId}")
            val serviceType = order.serviceType ?: "delivery"
            fun refused(code: String, serviceTypes: List<String>) =
                Response(412, mapOf("statusCode" to 412, "errorCode" to code, "serviceTypes" to serviceTypes))
            if (!restaurant.open) return@Route refused("RestaurantClosed", emptyList())
            if (serviceType == "collection" && !restaurant.offersCollection) return@Route refused("RestaurantTempOffline", listOf("delivery"))
            val km = distanceKm(order.address.latitude, order.address.longitude, restaurant.address.latitude, restaurant.address.longitude)
            if (serviceType == "delivery" && km > restaurant.deliveryRadiusKm) return@Route refused("RestaurantLocationUndeliverable", listOf("collection"))
            val menu = restaurant.categories.flatMap { it.items }.associateBy { it.id }
            val basket = SeedBasket("b${state.baskets.size + 1}", restaurant.id, restaurant.id, serviceType, "None")
            order.items.forEach { line ->
                val item = menu[line.itemId] ?: return@forEach
                val choices = (item.options ?: emptyList()).filter { it.required }.map { option ->
                    val choice = option.choices.minByOrNull { Math.abs(item.price + it.price - line.price) }!!
                    SeedBasketChoice(option.id, choice.id, 1)
                }
                basket.lines += SeedBasketLine("${basket.id}-${++basket.lineCount}", item.id, line.quantity, choices, null)
            }
            state.baskets[basket.id] = basket
            Response.ok(mapOf("basketId" to basket.id, "items" to basket.lines.map { mapOf("productId" to it.itemId, "quantity" to it.quantity) }))
        },
        Route("POST", "/orders/{countryCode}/{orderId}/review") { req ->
            val order = order(req.path("orderId")) ?: return@Route Response.notFound("no order ${req.path("orderId")}")
            val body = req.json().asJsonObject
            val quality = body.get("qualityRating")?.takeIf { !it.isJsonNull }?.asFloat ?: 0f
            val experience = body.get("experienceRating")?.takeIf { !it.isJsonNull }?.asFloat ?: 0f
            // A review needs both ratings (1 to 5); the stored rating is their rounded mean.
            if (quality !in 1f..5f || experience !in 1f..5f) return@Route Response.badRequest("ratings must be 1 to 5")
            order.rating = Math.round((quality + experience) / 2)
            val comments = body.get("comments")?.takeIf { !it.isJsonNull }?.asString
            sentReviews[order.id] = mapOf(
                "qualityRating" to quality, "experienceRating" to experience, "comments" to comments, "createdAt" to state.clock.now().toString(),
            )
            Response.noContent()
        },
    )
}

private const val ORDERS_PAGE_SIZE = 20
private const val REVIEWS_PAGE_SIZE = 30
