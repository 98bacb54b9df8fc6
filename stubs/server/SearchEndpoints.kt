// The restaurant search of the replacement server: which seeded restaurants serve a location, with
// their fees, availability and layout, computed from the server's state and the request.
package server

val searchEndpoints = Endpoints { state ->
    listOf(
        Route("GET", "/search/restaurants/{tenant}/{locationType}/{location}") { req ->
            val location = req.path("location")
            if (req.path("locationType") !in setOf("bypostcode", "byslug")) {
                Response.notFound()
            } else {
                state.findPostcode(location)
                    ?.let { Response.ok(restaurantSearch(state, it, req.query["serviceType"])) }
                    ?: Response(400, fault("InvalidPostcode", "No area is known for '$location'"))
            }
        },
        Route("GET", "/search/restaurants/{tenant}/bylatlong") { req ->
            val latitude = req.query["latitude"]?.toDoubleOrNull()
            val longitude = req.query["longitude"]?.toDoubleOrNull()
            if (latitude == null || longitude == null) {
                Response(400, fault("InvalidLocation", "latitude and longitude are required"))
            } else {
                Response.ok(restaurantSearch(state, SearchPoint(latitude, longitude, postcode = null), req.query["serviceType"]))
            }
        },
        Route("GET", "/search/dishes/{tenant}") { req ->
            val term = req.query["searchTerm"]?.trim().orEmpty()
            val point = req.query["latlong"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
            if (term.isEmpty() || point == null || point.size != 2) {
                Response(400, fault("InvalidSearch", "searchTerm and latlong are required"))
            } else {
                Response.ok(dishSearch(state, SearchPoint(point[0], point[1], postcode = null), term))
            }
        },
        Route("GET", "/search/suggestions/{tenant}") { req ->
            val term = req.query["searchTerm"]?.trim().orEmpty()
            val point = req.query["latlong"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
            if (term.isEmpty() || point == null || point.size != 2) {
                Response(400, fault("InvalidSearch", "searchTerm and latlong are required"))
            } else {
                Response.ok(suggestions(state, SearchPoint(point[0], point[1], postcode = null), term, req.query["serviceType"]))
            }
        },
    )
}

/** A searched location: a point, and the postcode it came from if any. */
class SearchPoint(val latitude: Double, val longitude: Double, val postcode: String?)

private fun normalisePostcode(value: String) = value.replace("-", "").replace(" ", "").lowercase()

/** The point of a postcode (or postcode slug) that the server knows from its addresses. */
private fun ServerState.findPostcode(value: String): SearchPoint? =
    (customer.addresses + restaurants.map { it.address })
        .firstOrNull { normalisePostcode(it.postcode) == normalisePostcode(value) }
        ?.let { SearchPoint(it.latitude, it.longitude, it.postcode) }

private fun fault(code: String, description: String) =
    mapOf("message" to description, "errors" to listOf(mapOf("errorCode" to code, "description" to description)))

/**
 * The restaurants whose delivery radius reaches [point] (for collection: those that offer it,
 * within the same radius), open ones first, then nearest first; laid out in verticals
 * ([verticalLayouts]).
 */
private fun restaurantSearch(state: ServerState, point: SearchPoint, serviceType: String?): Map<String, Any?> {
    val collection = serviceType == "collection"
    val found = state.restaurants
        .map { it to distanceKm(point.latitude, point.longitude, it.address.latitude, it.address.longitude) }
        .filter { (restaurant, km) -> km <= restaurant.deliveryRadiusKm && (!collection || restaurant.offersCollection) }
        .sortedWith(compareBy({ !it.first.open }, { it.second }))
    val area = point.postcode?.substringBefore(' ')
    return mapOf(
        "metadata" to mapOf(
            "location" to mapOf("latitude" to point.latitude, "longitude" to point.longitude),
            "district" to area,
            "deliveryArea" to area,
            "tagDetails" to emptyList<Any>(),
        ),
        "restaurants" to found.mapIndexed { rank, (restaurant, km) -> apiRestaurant(restaurant, km, rank) },
        "deliveryFees" to mapOf(
            "restaurants" to found.associate { (restaurant, _) ->
                restaurant.id to mapOf(
                    "minimumOrderValue" to Math.round(restaurant.minimumOrder * 100),
                    "bands" to listOf(mapOf("minimumAmount" to 0, "fee" to Math.round(restaurant.deliveryFee * 100))),
                )
            },
        ),
        "promotedPlacement" to mapOf("restaurants" to emptyMap<String, Any>()),
        "carousels" to orderAgainCarousel(state, found.map { it.first }),
        "offers" to mapOf("restaurants" to emptyMap<String, Any>()),
        "layout" to mapOf("layouts" to verticalLayouts(found.map { it.first })),
    )
}

/**
 * The answer's verticals: "Restaurants" ("all", as the app names it) with all the restaurants found, then one for each main
 * (first) cuisine among them, in the search's order, with the restaurants whose main cuisine it is;
 * each lists its open, pre-order (closed, with a time they open for pre-orders) and closed restaurants, then its offers' banners.
 */
private fun verticalLayouts(found: List<SeedRestaurant>): List<Map<String, Any?>> {
    fun vertical(id: String, title: String, restaurants: List<SeedRestaurant>) = layout(
        id, "VERTICAL", title,
        listOf(
            restaurantList("open", "Open now", restaurants.filter { it.open }),
            restaurantList("preorder", "Order for later", restaurants.filter { !it.open && it.preOrderFrom != null }),
            restaurantList("closed", "Closed for now", restaurants.filter { !it.open && it.preOrderFrom == null }),
        ) + offerBanners(restaurants),
    )
    val cuisines = found.mapNotNull { it.cuisines.firstOrNull() }.distinct()
    return listOf(vertical("all", "Restaurants", found)) +
        cuisines.map { cuisine -> vertical(cuisine, cuisine.replaceFirstChar(Char::uppercaseChar), found.filter { it.cuisines.firstOrNull() == cuisine }) }
}

/**
 * The "Order again" carousel (focused on reorder): the open restaurants found that the customer's
 * delivered orders came from, the most recent order first, before the list's first restaurant;
 * none when there are no such restaurants.
 */
private fun orderAgainCarousel(state: ServerState, found: List<SeedRestaurant>): List<Map<String, Any?>> {
    val ordered = state.orders.filter { state.statusOf(it) == "Delivered" }.sortedByDescending { it.placedAt }.map { it.restaurantId }.distinct()
    val ids = ordered.filter { id -> found.any { it.id == id && it.open } }
    if (ids.isEmpty()) return emptyList()
    return listOf(
        mapOf(
            "id" to "order-again", "title" to "Order again", "subtitle" to "From your recent orders", "restaurantIds" to ids,
            "listPosition" to 0, "verticalId" to "all", "focusedProperties" to listOf("reorder"),
        ),
    )
}

/** A list of the answer's layout: its title and its restaurants, in the search's order. */
private fun restaurantList(id: String, title: String, restaurants: List<SeedRestaurant>) =
    layout(id, "LIST", title, restaurants.map { layout(it.id, "RESTAURANT", it.name, null) })

private fun layout(id: String, type: String, title: String?, children: List<Any>?) =
    mapOf("id" to id, "type" to type, "layoutType" to type, "title" to title, "layouts" to children)

private fun apiRestaurant(restaurant: SeedRestaurant, km: Double, rank: Int): Map<String, Any?> {
    val eta = mapOf("approximate" to restaurant.deliveryMinutes, "rangeLower" to null, "rangeUpper" to null)
    val collects = restaurant.open && restaurant.offersCollection
    val preOrder = !restaurant.open && restaurant.preOrderFrom != null
    return mapOf(
        "id" to restaurant.id,
        "name" to restaurant.name,
        "uniqueName" to restaurant.seoName,
        "brandName" to null,
        "availability" to mapOf(
            "delivery" to mapOf(
                "isOpenNow" to restaurant.open, "canPreOrder" to preOrder, "isOffline" to (!restaurant.open && !preOrder),
                "nextAvailability" to restaurant.preOrderFrom?.takeIf { preOrder }?.let { mapOf("dateTime" to it) }, "etaMinutes" to eta,
            ),
            "collection" to mapOf(
                "isOpenNow" to collects, "canPreOrder" to false, "isOffline" to !collects,
                "nextAvailability" to null, "etaMinutes" to null,
            ),
        ),
        "displayRank" to rank,
        "cuisines" to restaurant.cuisines.map { mapOf("id" to it, "name" to it.replaceFirstChar(Char::uppercaseChar)) },
        "isNew" to false,
        "isPremier" to false,
        "tags" to emptyList<String>(),
        "logoUrl" to "images/${restaurant.seoName}/logo.png",
        "bannerUrl" to null,
        "rating" to mapOf("count" to restaurant.ratingCount, "starRating" to restaurant.rating, "userRating" to null),
        "driveDistanceMeters" to km * 1000,
        "address" to mapOf(
            "firstLine" to restaurant.address.line1,
            "city" to restaurant.address.city,
            "postalCode" to restaurant.address.postcode,
            "location" to mapOf("latitude" to restaurant.address.latitude, "longitude" to restaurant.address.longitude),
        ),
        "activeBenefits" to null,
    )
}

/**
 * The dishes whose name or description holds every word of [term] (any case), at the open
 * restaurants that deliver to [point], nearest restaurant first; restaurants with no such dish are
 * left out.
 */
private fun dishSearch(state: ServerState, point: SearchPoint, term: String): Map<String, Any?> {
    val words = term.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
    val found = state.restaurants
        .map { it to distanceKm(point.latitude, point.longitude, it.address.latitude, it.address.longitude) }
        .filter { (restaurant, km) -> restaurant.open && km <= restaurant.deliveryRadiusKm }
        .sortedBy { it.second }
        .mapNotNull { (restaurant, _) ->
            val dishes = restaurant.categories.flatMap { it.items }.filter { item ->
                val text = "${item.name} ${item.description}".lowercase()
                words.all { it in text }
            }
            if (dishes.isEmpty()) null else mapOf(
                "restaurantId" to restaurant.id,
                "isPromoted" to false,
                "sponsoredCampaignId" to null,
                "products" to dishes.map { mapOf("productId" to it.id, "fullName" to it.name, "price" to it.price) },
            )
        }
    return mapOf("restaurants" to found)
}

/**
 * The terms to suggest for what was typed, from the restaurants that serve [point] (open ones, for
 * the service type): their dishes whose name holds [term] (any case), then the restaurants and the
 * cuisines whose name holds it; each term once, at most ten.
 */
private fun suggestions(state: ServerState, point: SearchPoint, term: String, serviceType: String?): Map<String, Any?> {
    val typed = term.lowercase()
    val serving = state.restaurants.filter { restaurant ->
        restaurant.open && (serviceType != "collection" || restaurant.offersCollection) &&
            distanceKm(point.latitude, point.longitude, restaurant.address.latitude, restaurant.address.longitude) <= restaurant.deliveryRadiusKm
    }
    val dishes = serving.flatMap { it.categories }.flatMap { it.items }.map { it.name }.filter { typed in it.lowercase() }
    val restaurants = serving.map { it.name }.filter { typed in it.lowercase() }
    val cuisines = serving.flatMap { it.cuisines }.filter { typed in it.lowercase() }.map { it.replaceFirstChar(Char::uppercaseChar) }
    val found = dishes.distinct().map { it to "DISH" } + restaurants.distinct().map { it to "RESTAURANT" } + cuisines.distinct().map { it to "CUISINE" }
    return mapOf("suggestions" to found.distinctBy { it.first.lowercase() }.take(10).map { (text, category) -> mapOf("text" to text, "category" to category) })
}
