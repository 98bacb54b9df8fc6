// The assistant's backend (part assistant): POST /assistant/assist answers a chat message from the
// seeded restaurants and menus whose names and cuisines match its words.
package server

import com.google.gson.JsonObject
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

val assistantEndpoints = Endpoints { state ->
    listOf(
        Route("POST", "/assistant/assist") { req ->
            val body = req.json() as? JsonObject ?: return@Route Response.badRequest("a JSON body is required")
            val message = body.get("message")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
            if (message.isEmpty()) return@Route Response.badRequest("message is required")
            val location = body.get("location")?.takeIf { it.isJsonObject }?.asJsonObject?.let { it.get("lat").asDouble to it.get("lng").asDouble }
            Response.ok(AssistantReplies(state, location).answer(message))
        },
    )
}

/** The replies to one message, for a user at [location] (latitude, longitude) when it is known. */
private class AssistantReplies(state: ServerState, private val location: Pair<Double, Double>?) {
    /** The restaurants that deliver to the user (all of them when the location is unknown). */
    private val restaurants = state.restaurants.filter { r ->
        location == null || distanceKm(location, r.address.latitude to r.address.longitude) <= r.deliveryRadiusKm
    }

    fun answer(message: String): List<Map<String, Any?>> {
        val words = message.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 }.toSet()
        if (message.lowercase().trim('!', '.', ' ') in GREETINGS) {
            return listOf(reply("Message", "text" to "Hi! Tell me what you fancy and I'll find it nearby.", "suggestedActions" to cuisineActions()))
        }
        val itemMatches = restaurants.map { r ->
            r to r.categories.flatMap { it.items }.filter { item -> words.any { it in item.name.lowercase() } }
        }.filter { it.second.isNotEmpty() }
        if (itemMatches.isNotEmpty()) {
            val (restaurant, items) = itemMatches.sortedWith(
                compareByDescending<Pair<SeedRestaurant, List<SeedItem>>> { it.first.open }
                    .thenByDescending { it.second.size }.thenByDescending { it.first.rating },
            ).first()
            val others = itemMatches.map { it.first }.filter { it.id != restaurant.id }
            return listOf(
                reply(
                    "MenuAgentResponse",
                    "text" to "I found ${items.size} ${if (items.size == 1) "dish" else "dishes"} at ${restaurant.name}.",
                    "retailer" to retailer(restaurant),
                    "items" to items.map { mapOf("id" to it.id, "name" to it.name, "description" to it.description, "price" to it.price) },
                    "suggestedActions" to others.map { mapOf("label" to it.name, "message" to "$message at ${it.name}") },
                ),
            )
        }
        val retailers = restaurants.filter { r ->
            words.any { w -> w in r.name.lowercase() || r.cuisines.any { it.startsWith(w) || w.startsWith(it) } }
        }.sortedWith(compareByDescending<SeedRestaurant> { it.open }.thenByDescending { it.rating })
        if (retailers.isNotEmpty()) {
            return listOf(
                reply(
                    "RetailerSearchResponse",
                    "text" to "${retailers.size} ${if (retailers.size == 1) "restaurant matches" else "restaurants match"} \"$message\".",
                    "retailers" to retailers.map(::retailer),
                    "suggestedActions" to retailers.filter { it.open }.map { mapOf("label" to "Menu of ${it.name}", "message" to "What does ${it.name} have?") },
                ),
            )
        }
        return listOf(reply("Message", "text" to "I couldn't find anything for \"$message\". Try one of these:", "suggestedActions" to cuisineActions()))
    }

    private fun cuisineActions() = restaurants.filter { it.open }.flatMap { it.cuisines }.distinct()
        .map { mapOf("label" to it.replaceFirstChar(Char::uppercase), "message" to "Show me $it restaurants") }

    private fun retailer(r: SeedRestaurant) = mapOf(
        "id" to r.id, "name" to r.name, "cuisines" to r.cuisines.map { mapOf("name" to it) }, "rating" to r.rating, "ratingCount" to r.ratingCount,
        "deliveryFee" to r.deliveryFee, "deliveryEtaMinutes" to r.deliveryMinutes, "isOpen" to r.open,
        "suburb" to r.address.city, "postCode" to r.address.postcode,
    )

    private fun reply(type: String, vararg fields: Pair<String, Any?>): Map<String, Any?> =
        mapOf("type" to type, "messageId" to UUID.randomUUID().toString()) + fields

    private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val (lat1, lng1) = Math.toRadians(a.first) to Math.toRadians(a.second)
        val (lat2, lng2) = Math.toRadians(b.first) to Math.toRadians(b.second)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lng2 - lng1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    private companion object {
        val GREETINGS = setOf("hello", "hi", "hallo", "bonjour", "hola", "ciao", "hej", "cześć")
    }
}
