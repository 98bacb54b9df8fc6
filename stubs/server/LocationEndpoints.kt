// Stand-in for the program's geolocation backend (JetGeolocationService): geocoding over the
// addresses the server knows (the customer's saved addresses and the restaurants' addresses).
package server

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** How far from a known address a point may be and still be geocoded to it. */
private const val REVERSE_RADIUS_KM = 5.0

val locationEndpoints = Endpoints { state ->
    fun places(): List<SeedAddress> = state.customer.addresses + state.restaurants.map { it.address }

    fun bias(req: Request): Pair<Double, Double>? = req.headers["x-je-clientlatlon"]?.toLatLong()

    fun forward(req: Request, lines: Map<String, String?>): List<SeedAddress> {
        val postcode = lines["postcode"].normalised()
        val text = listOf("streetInfo", "line1", "line2", "line3", "city").mapNotNull { lines[it]?.trim() }
            .filter { it.isNotEmpty() }
        val matches = places().filter { place ->
            (postcode.isEmpty() || place.postcode.normalised().startsWith(postcode)) &&
                text.all { word -> listOf(place.line1, place.city, place.postcode).any { it.contains(word, ignoreCase = true) } } &&
                (postcode.isNotEmpty() || text.isNotEmpty())
        }
        val from = bias(req) ?: return matches
        return matches.sortedBy { distanceKm(from.first, from.second, it.latitude, it.longitude) }
    }

    fun Request.lines(): Map<String, String?> =
        if (method == "POST") json().asJsonObject.entrySet().associate { it.key to it.value.takeUnless { v -> v.isJsonNull }?.asString } else query

    listOf(
        // The signed-in customer's saved addresses (ConsumerAddressService), the first one the default.
        Route("GET", "/consumer/addresses") { _ ->
            Response.ok(state.customer.addresses.mapIndexed { index, address -> address.toSavedAddress(index) })
        },
        Route("GET", "/geocode/{tenant}/reverse") { req ->
            val (lat, lon) = req.query["latlong"]?.toLatLong() ?: return@Route Response.badRequest("latlong is required")
            places().minByOrNull { distanceKm(lat, lon, it.latitude, it.longitude) }
                ?.takeIf { distanceKm(lat, lon, it.latitude, it.longitude) <= REVERSE_RADIUS_KM }
                ?.let { Response.ok(it.toGeocodingResult(req.path("tenant"))) }
                ?: Response.notFound("no address near $lat,$lon")
        },
        Route("POST", "/geocode/{tenant}") { req ->
            forward(req, req.lines()).firstOrNull()?.let { Response.ok(it.toGeocodingResult(req.path("tenant"))) }
                ?: Response.notFound("no address matches")
        },
        Route("GET", "/geocode/{tenant}") { req ->
            forward(req, req.lines()).firstOrNull()?.let { Response.ok(it.toGeocodingResult(req.path("tenant"))) }
                ?: Response.notFound("no address matches")
        },
        Route("POST", "/geocode/detailed/{tenant}") { req ->
            Response.ok(mapOf("results" to forward(req, req.lines()).take(10).map { it.toGeocodingResult(req.path("tenant")) }))
        },
        Route("GET", "/geocode/detailed/{tenant}") { req ->
            Response.ok(mapOf("results" to forward(req, req.lines()).take(10).map { it.toGeocodingResult(req.path("tenant")) }))
        },
    )
}

private fun String?.normalised() = orEmpty().replace(" ", "").uppercase()

private fun String.toLatLong(): Pair<Double, Double>? =
    split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }?.let { it[0] to it[1] }

/** Great-circle distance in km (haversine). */
internal fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

private fun SeedAddress.toSavedAddress(index: Int): Map<String, Any?> {
    val number = line1.substringBefore(' ').takeIf { it.any(Char::isDigit) }
    return mapOf(
        "id" to (index + 1).toLong(),
        "name" to id.replaceFirstChar { it.uppercase() },
        "line1" to line1,
        "city" to city,
        "postcode" to postcode,
        "houseNumber" to number,
        "street" to if (number != null) line1.substringAfter(' ') else line1,
        "countryCode" to "GB",
        "isDefault" to (index == 0),
        "entityId" to id,
        "latitude" to latitude,
        "longitude" to longitude,
    )
}

private fun SeedAddress.toGeocodingResult(tenant: String): Map<String, Any?> {
    val number = line1.substringBefore(' ').takeIf { it.any(Char::isDigit) }
    val parts = listOf(line1, city, postcode)
    return mapOf(
        "latitude" to latitude,
        "longitude" to longitude,
        "line1" to line1,
        "line2" to null,
        "line3" to null,
        "streetName" to if (number != null) line1.substringAfter(' ') else line1,
        "houseNumber" to number,
        "city" to city,
        "postcode" to postcode,
        "countryCode" to tenant.uppercase(),
        "accuracy" to "ROOFTOP",
        "displayLines" to mapOf(
            "metadata" to mapOf("lineCount" to parts.size, "countryCode" to tenant.uppercase()),
            "parts" to parts,
            "full" to parts.joinToString(", "),
        ),
    )
}
