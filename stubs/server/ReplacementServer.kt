// Stand-in for the program's own backend, which can't be had here: one small HTTP server (the JDK's
// com.sun.net.httpserver) that serves the endpoints the program's services call. Its state lives in
// memory, seeded from the data files beside it (server/data on the class path), and every answer is
// computed from that state and the request. Each service's endpoints are in a file of their own here.
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors

/**
 * The endpoints of one service: the routes it serves over the shared [ServerState].
 */
fun interface Endpoints {
    fun routes(state: ServerState): List<Route>
}

class Route(val method: String, pattern: String, val handle: (Request) -> Response) {
    private val segments = pattern.trim('/').split('/')

    /** The path parameters when [path] matches this route's pattern ("/orders/{id}"), else null. */
    fun match(method: String, path: String): Map<String, String>? {
        if (!method.equals(this.method, ignoreCase = true)) return null
        val parts = path.trim('/').split('/')
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(parts).forEach { (segment, part) ->
            when {
                segment.startsWith("{") && segment.endsWith("}") -> params[segment.trim('{', '}')] = part
                segment != part -> return null
            }
        }
        return params
    }
}

class Request(
    val method: String,
    val path: String,
    val pathParams: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
) {
    fun path(name: String): String = pathParams.getValue(name)

    fun json(): JsonElement = if (body.isBlank()) com.google.gson.JsonNull.INSTANCE else JsonParser.parseString(body)

    fun <T> body(type: Class<T>): T = ServerState.gson.fromJson(body, type)
}

/** A body sent as it is (an image, a page) with its [contentType], not as JSON. */
class RawBody(val contentType: String, val text: String)

class Response(val status: Int, val body: Any?) {
    companion object {
        fun ok(body: Any?) = Response(200, body)
        fun created(body: Any?) = Response(201, body)
        fun noContent() = Response(204, null)
        fun notFound(message: String = "not found") = Response(404, mapOf("error" to message))
        fun badRequest(message: String) = Response(400, mapOf("error" to message))
    }
}

class ReplacementServer private constructor(private val http: HttpServer, private val routes: List<Route>, private val state: ServerState) {

    val baseUrl: String get() = "http://localhost:${http.address.port}/"

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val response = routes.firstNotNullOfOrNull { route ->
            route.match(exchange.requestMethod, path)?.let { params ->
                // One request at a time over the state, which tests read under the same lock.
                runCatching { synchronized(state) { route.handle(Request(exchange.requestMethod, path, params, query, headers, body)) } }
                    .getOrElse { Response(500, mapOf("error" to (it.message ?: it.toString()))) }
            }
        } ?: Response.notFound("no endpoint for ${exchange.requestMethod} $path")
        val raw = response.body as? RawBody
        val bytes = raw?.text?.toByteArray() ?: response.body?.let { ServerState.gson.toJson(it).toByteArray() } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", raw?.contentType ?: "application/json")
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The endpoints of every service. */
        private val endpoints: List<Endpoints> = listOf(locationEndpoints, accountEndpoints, loyaltyEndpoints, ordersEndpoints, paymentsEndpoints, assistantEndpoints, searchEndpoints, helpEndpoints, menuEndpoints, basketEndpoints, checkoutEndpoints, ageVerificationEndpoints, groupOrderEndpoints, courierChatEndpoints, itemSelectorEndpoints, offerEndpoints, topUpEndpoints, recommendationEndpoints, experimentEndpoints)

        /** Starts a server on [port] (0: a free one) over a fresh state seeded from the data files. */
        fun start(port: Int = 0, state: ServerState = ServerState.seeded()): ReplacementServer {
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val server = ReplacementServer(http, endpoints.flatMap { it.routes(state) }, state)
            http.createContext("/") { server.handle(it) }
            http.createContext(ASSISTANT_REALTIME_PATH) { serveAssistantRealtimeCall(it) }
            http.executor = Executors.newCachedThreadPool { Thread(it, "replacement-server").apply { isDaemon = true } }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("Serving on ${server.baseUrl}")
        }
    }
}

/**
 * The server's data: the seeded restaurants with their menus, the customer and the orders, shared by
 * every service's endpoints and changed by their requests.
 */
class ServerState(
    val restaurants: List<SeedRestaurant>,
    val customer: SeedCustomer,
    val orders: MutableList<SeedOrder>,
    val vouchers: MutableList<SeedVoucher> = mutableListOf(),
    val memberships: MutableList<SeedMembership> = mutableListOf(),
    val baskets: MutableMap<String, SeedBasket> = mutableMapOf(),
    val groupOrders: MutableMap<String, SeedGroupOrder> = mutableMapOf(),
) {
    /** The server's time, which a test may move on. */
    val clock = ServerClock()

    init {
        // A seeded order placed some minutes before the start gets its time; the seed's statuses stand from their orders' placing.
        orders.replaceAll { order -> order.placedMinutesAgo?.let { order.copy(placedAt = clock.now().minus(Duration.ofMinutes(it)).truncatedTo(ChronoUnit.SECONDS).toString()) } ?: order }
        orders.forEach { it.statusSince = it.status to Instant.parse(it.placedAt) }
    }

    /** The help centre: its FAQ topics, its live chat and the help requests sent to it. */
    val help: com.google.gson.JsonObject by lazy { read<com.google.gson.JsonObject>("help.json") }

    /** The features assigned to the customer (see ExperimentEndpoints), by feature key. */
    val features: com.google.gson.JsonObject by lazy { read<com.google.gson.JsonObject>("features.json") }

    /** The customers' reviews of the restaurants (an order's review adds to them, see OrdersEndpoints). */
    val reviews: List<SeedReview> by lazy { read<Array<SeedReview>>("reviews.json").toList() }

    fun restaurant(id: String): SeedRestaurant? = restaurants.firstOrNull { it.id == id || it.seoName == id }

    /** The restaurants (by id) that the market's pharmacy register certifies; their menus say so. */
    val certifiedPharmacies: MutableSet<String> = mutableSetOf()

    /** The restaurants (by id) that are grocery shops; their menus say so. */
    val groceryStores: MutableSet<String> = mutableSetOf()

    val payments: SeedPayments = read("payments.json")

    /** The customers' age verifications (see AgeVerificationEndpoints). */
    val ageVerification: AgeVerificationState by lazy { AgeVerificationState() }

    /** The accounts that sign in: passwords, one-time codes sent by email, tokens issued. */
    val auth: AccountAuthState by lazy { AccountAuthState(customer) }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        private inline fun <reified T> read(name: String): T =
            ServerState::class.java.getResourceAsStream("/server/data/$name")!!.reader().use {
                gson.fromJson(it, T::class.java)
            }

        fun seeded() = ServerState(
            restaurants = read<Array<SeedRestaurant>>("restaurants.json").toList(),
            customer = read("customer.json"),
            orders = read<Array<SeedOrder>>("orders.json").toMutableList(),
            vouchers = read<Array<SeedVoucher>>("vouchers.json").toMutableList(),
            memberships = read<Array<SeedMembership>>("memberships.json").toMutableList(),
        )
    }
}

data class SeedRestaurant(
    val id: String,
    val seoName: String,
    val name: String,
    val cuisines: List<String>,
    val address: SeedAddress,
    val rating: Double,
    val ratingCount: Int,
    val deliveryFee: Double,
    val minimumOrder: Double,
    val deliveryMinutes: Int,
    val deliveryRadiusKm: Double,
    val open: Boolean,
    val offersCollection: Boolean,
    val categories: List<SeedCategory>,
    /** When a closed restaurant opens for the orders it takes before then (a local date-time); null when it takes none. */
    var preOrderFrom: String? = null,
    /** The menu items offered beside its baskets (cross-sell); null when none. */
    val crossSell: List<String>? = null,
    /** Whether it replaces unavailable items (its baskets then have a substitution preference). */
    val substitutes: Boolean = false,
)

data class SeedCategory(val id: String, val name: String, val items: List<SeedItem>)

data class SeedItem(
    val id: String,
    val name: String,
    val description: String,
    val price: Double,
    val options: List<SeedOption> = emptyList(),
    val maxQuantity: Int? = null,
    val restrictions: List<String>? = null,
    /** The item's product information (allergens, additives, ingredients); null when none was given. */
    val info: SeedProductInfo? = null,
    /** The deposit charged on each one (a bottle's or can's), refunded when returned; null when none. */
    val deposit: Double? = null,
    /** The nutrition label on its pack (energy, fat, saturates as printed); null when none. */
    val energyLabel: SeedEnergyLabel? = null,
)

data class SeedEnergyLabel(val energy: String, val fat: String, val saturates: String)

data class SeedProductInfo(val allergens: List<String>?, val additives: List<SeedAdditive>?, val ingredients: String?)

data class SeedAdditive(val type: String, val warnings: List<String>)

data class SeedOption(val id: String, val name: String, val required: Boolean, val choices: List<SeedChoice>)

data class SeedChoice(val id: String, val name: String, val price: Double)

data class SeedAddress(
    val id: String,
    val line1: String,
    val city: String,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
)

data class SeedCustomer(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    /** The products the customer excluded themselves from (self-exclusion), by name. */
    val exclusions: MutableMap<String, Boolean>,
    val phone: String,
    val addresses: List<SeedAddress>,
    val notificationPreferences: MutableMap<String, Boolean> = mutableMapOf(),
    var deleted: Boolean = false,
    /** ISO date; the age verification reads the customer's age from it. */
    var dateOfBirth: String? = null,
)

data class SeedOrder(
    val id: String,
    val restaurantId: String,
    val placedAt: String,
    var status: String,
    val items: List<SeedOrderItem>,
    val deliveryFee: Double,
    val address: SeedAddress,
    var rating: Int? = null,
    // Items the restaurant could not supply, refunded (absent from the data file: none).
    val refunds: List<SeedOrderItem>? = null,
    // How the order was paid: a payment option's type ("creditcard", "cash"...); null when unknown.
    val paymentMethod: String? = null,
    // "delivery" or "collection" (absent from the data file: delivery).
    val serviceType: String? = null,
    // The checkout's charges beyond the items and the delivery fee (fees, tip, a voucher's discount), under
    // the checkout's names (absent from the data file: none).
    val charges: List<SeedOrderCharge>? = null,
    // A seeded order placed this many minutes before the server starts (instead of its placedAt); null: none.
    val placedMinutesAgo: Long? = null,
) {
    // The stored status as the server last read it and since when it stands (see OrderProgress.kt).
    @Transient
    var statusSince: Pair<String, Instant>? = null

    val total: Double get() = items.sumOf { it.price * it.quantity } + deliveryFee + charges.orEmpty().sumOf { it.amount }
}

data class SeedOrderCharge(val name: String, val amount: Double)

data class SeedReview(val id: String, val restaurantId: String, val name: String, val text: String, val date: String, val rating: Int, val restaurantComment: String)

data class SeedOrderItem(val itemId: String, val name: String, val quantity: Int, val price: Double)
