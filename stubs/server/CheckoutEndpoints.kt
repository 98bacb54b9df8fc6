package server

import com.google.gson.JsonElement
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.Period
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * The checkout service (CustomerDetailsService) and the checkout's payment options (PaymentService):
 * one checkout per basket of [ServerState.baskets], its id the basket's id. It starts from the
 * customer's details and first address, is changed by PATCH lists of {op, path, value}, is priced
 * from the basket (the basket service's own summary) plus the tip less a voucher's discount, and lists
 * as issues what stops the order (an age-restricted basket needs a date of birth of legal age, or the customer's passed age verification). Paying it with no issue left, the total the server computes and offered payment types
 * creates the order in [ServerState.orders]: paid in cash it is placed, paid online it waits for its
 * payment (a pending payment in [ServerState.payments]).
 */
val checkoutEndpoints = Endpoints { state ->
    val checkouts = mutableMapOf<String, SeedCheckout>()
    val basketRoute = basketEndpoints.routes(state).first { it.match("GET", "/baskets/id") != null }

    fun checkout(id: String): SeedCheckout? {
        val basket = state.baskets[id] ?: return null
        return checkouts.getOrPut(id) {
            val address = state.customer.addresses.first()
            SeedCheckout(
                basket.id, state.customer.firstName, state.customer.lastName, state.customer.phone, null,
                mutableListOf(address.line1), address.city, address.postcode, address.latitude, address.longitude,
            )
        }
    }

    fun checkout(req: Request) = checkout(req.path("checkoutId"))

    @Suppress("UNCHECKED_CAST")
    fun basketJson(id: String): Map<String, Any?> =
        basketRoute.handle(Request("GET", "/baskets/$id", mapOf("basketId" to id), emptyMap(), emptyMap(), "")).body as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    fun summary(id: String) = basketJson(id)["summary"] as Map<String, Any?>

    /** The basket's items as the order summary shows them: restricted items (age-limited) are left out of vouchers. */
    fun purchaseItems(checkout: SeedCheckout): List<Map<String, Any?>> {
        val basket = state.baskets.getValue(checkout.id)
        val items = state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.associateBy { it.id }
        @Suppress("UNCHECKED_CAST")
        val products = summary(checkout.id)["products"] as List<Map<String, Any?>>
        return products.map { product ->
            val line = basket.lines.first { it.id == product["id"] }
            val item = items.getValue(line.itemId)
            val options = line.choices.mapNotNull { chosen ->
                val option = item.options.orEmpty().firstOrNull { it.id == chosen.groupId }
                option?.choices?.firstOrNull { it.id == chosen.choiceId }?.let { mapOf("name" to option.name, "value" to it.name) }
            }
            mapOf(
                "name" to item.name, "description" to item.description, "quantity" to line.quantity, "price" to product["price"],
                "note" to line.notes, "options" to options, "voucherExcluded" to !item.restrictions.isNullOrEmpty(),
            )
        }
    }

    /**
     * The standing of the checkout's voucher code: VALID for one of the customer's vouchers or an
     * unredeemed one, with its discount in minor units (its amount, at most the price of the items
     * it covers: age-restricted items are left out); UNAVAILABLE for a code that names no voucher,
     * REDEEMED for one another customer redeemed, INELIGIBLE when it covers nothing in the basket.
     * A free-delivery voucher (one with a benefit) is worth, until its end, the delivery fee the order pays.
     */
    fun voucherStatus(checkout: SeedCheckout): Map<String, Any?>? {
        val code = checkout.voucher ?: return null
        val voucher = state.vouchers.firstOrNull { it.code.equals(code, ignoreCase = true) }
        val covered = money(purchaseItems(checkout).filter { it["voucherExcluded"] == false }.sumOf { it["price"] as Double })
        val worth = when {
            voucher?.benefitId == null -> minOf(voucher?.amount ?: 0.0, covered)
            voucher.end?.let { java.time.Instant.parse(it).isAfter(java.time.Instant.now()) } == false -> 0.0
            state.baskets.getValue(checkout.id).serviceType != "delivery" || CheckoutPassOffer.freeDelivery(state, checkout, summary(checkout.id)["subTotal"] as Double) -> 0.0
            else -> summary(checkout.id)["deliveryCharge"] as Double
        }
        return when {
            voucher == null -> mapOf("code" to "UNAVAILABLE")
            voucher.redeemedBy != null && voucher.redeemedBy != state.customer.id -> mapOf("code" to "REDEEMED")
            worth <= 0.0 -> mapOf("code" to "INELIGIBLE")
            else -> mapOf("code" to "VALID", "amount" to Math.round(worth * 100).toDouble())
        }
    }

    /** The customer's vouchers that the checkout would take as VALID. */
    fun applicable(checkout: SeedCheckout) =
        state.vouchers.filter { it.redeemedBy == state.customer.id && voucherStatus(checkout.copy(voucher = it.code))?.get("code") == "VALID" }

    fun lineItems(checkout: SeedCheckout): List<Map<String, Any?>> {
        val summary = summary(checkout.id)
        @Suppress("UNCHECKED_CAST")
        val adjustments = summary["adjustments"] as List<Map<String, Any?>>
        return listOfNotNull(
            mapOf("type" to "subtotal", "label" to "Subtotal", "amount" to summary["subTotal"]),
            (summary["deliveryCharge"] as Double).takeIf { it > 0 && !CheckoutPassOffer.freeDelivery(state, checkout, summary["subTotal"] as Double) }
                ?.let { mapOf("type" to "fee", "label" to "Delivery fee", "amount" to it, "feeCodes" to listOf("DELIVERY_FEE")) },
        ) + adjustments.map {
            mapOf("type" to "fee", "label" to it["name"], "amount" to it["adjustmentValue"], "types" to listOf(it["type"]), "feeCodes" to listOf(it["type"]))
        } + listOfNotNull(CheckoutPassOffer.chosen(state, checkout)?.let { mapOf("type" to "fee", "label" to "Free delivery pass", "amount" to it.price / 100.0) }) +
            listOfNotNull(CheckoutPassOffer.chosenExtension(state, checkout)?.let { mapOf("type" to "fee", "label" to "Pass extension", "amount" to it.price / 100.0) }) +
            listOfNotNull(checkout.tip?.let { mapOf("type" to "tip", "label" to "Courier tip", "amount" to it / 100.0) }) +
            listOfNotNull(voucherStatus(checkout)?.get("amount")?.let { mapOf("type" to "discount", "label" to "Voucher ${checkout.voucher}", "amount" to -(it as Double) / 100) }) +
            // The restaurant's offers the basket reached (OfferEndpoints) take their discount off, as on the basket.
            listOfNotNull(((basketJson(checkout.id)["offers"] as Map<*, *>)["restaurantOffers"] as List<*>).sumOf { (it as Map<*, *>)["value"] as Double }
                .takeIf { it > 0 }?.let { mapOf("type" to "discount", "label" to "Offer", "amount" to -it) })
    }

    fun total(checkout: SeedCheckout) = money(lineItems(checkout).sumOf { it["amount"] as Double })

    fun delivery(checkout: SeedCheckout) = state.baskets.getValue(checkout.id).serviceType == "delivery"

    /** Whether the basket holds age-restricted items. */
    fun restricted(checkout: SeedCheckout): Boolean {
        val basket = state.baskets.getValue(checkout.id)
        val items = state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.associateBy { it.id }
        return basket.lines.any { !items[it.itemId]?.restrictions.isNullOrEmpty() }
    }

    /** Of legal age by the date of birth given (its date part), as the age verification decides; a date that can't be read is not. */
    fun ofLegalAge(dateOfBirth: String) =
        runCatching { Period.between(LocalDate.parse(dateOfBirth.take(10)), LocalDate.now()).years >= LEGAL_AGE }.getOrDefault(false)

    /** Whether the customer's last age verification (MitID or ID, [AgeVerificationState.results]) passed. */
    fun ageVerified() = synchronized(state) { state.ageVerification.results[state.customer.id] == true }

    fun issues(checkout: SeedCheckout): List<Map<String, String>> {
        val restaurant = state.restaurant(state.baskets.getValue(checkout.id).restaurantId)!!
        return listOfNotNull(
            "RESTAURANT_NOT_TAKING_ORDERS".takeIf { !restaurant.open },
            "ITEMS_UNORDERABLE".takeIf { state.baskets.getValue(checkout.id).lines.isEmpty() },
            "FIRST_NAME_REQUIRED".takeIf { checkout.firstName.isNullOrBlank() },
            "PHONE_NUMBER_REQUIRED".takeIf { checkout.phoneNumber.isNullOrBlank() },
            "ADDRESS_LINES_REQUIRED".takeIf { delivery(checkout) && checkout.addressLines.all { it.isBlank() } },
            "LOCALITY_REQUIRED".takeIf { delivery(checkout) && checkout.city.isNullOrBlank() },
            "POSTAL_CODE_REQUIRED".takeIf { delivery(checkout) && checkout.postalCode.isNullOrBlank() },
            "GEOLOCATION_REQUIRED".takeIf { delivery(checkout) && checkout.latitude == null },
            "DATE_OF_BIRTH_REQUIRED".takeIf { restricted(checkout) && !ageVerified() && checkout.dateOfBirth.isNullOrBlank() },
            "AGE_VERIFICATION_FAILED".takeIf { restricted(checkout) && !ageVerified() && !checkout.dateOfBirth.isNullOrBlank() && !ofLegalAge(checkout.dateOfBirth!!) },
        ).map { mapOf("code" to it, "reason" to it) }
    }

    fun checkoutJson(checkout: SeedCheckout): Map<String, Any?> {
        val basket = state.baskets.getValue(checkout.id)
        val restaurant = state.restaurant(basket.restaurantId)!!
        return mapOf(
            "restaurant" to mapOf(
                "id" to restaurant.id, "name" to restaurant.name,
                "address" to listOf(restaurant.address.line1, restaurant.address.city).joinToString(", "),
            ),
            "serviceType" to basket.serviceType,
            "purchase" to mapOf("lineItems" to lineItems(checkout), "total" to total(checkout), "items" to purchaseItems(checkout)),
            "customer" to mapOf(
                "firstName" to checkout.firstName, "lastName" to checkout.lastName,
                "dateOfBirth" to checkout.dateOfBirth, "phoneNumber" to checkout.phoneNumber,
            ),
            "fulfilment" to mapOf(
                "address" to mapOf(
                    "address" to mapOf("addressLines" to checkout.addressLines, "city" to checkout.city, "postalCode" to checkout.postalCode),
                    "geolocation" to checkout.latitude?.let { mapOf("latitude" to it, "longitude" to checkout.longitude) },
                ),
                "times" to mapOf("scheduled" to checkout.time?.let { mapOf("time" to it) }, "asap" to (checkout.time == null)),
                "table" to checkout.table?.let { mapOf("location" to it) },
            ),
            "isFulfillable" to issues(checkout).isEmpty(),
            "issues" to issues(checkout),
            "notes" to checkout.notes.mapValues { mapOf("note" to it.value) },
            "additionalProducts" to listOfNotNull(CheckoutPassOffer.chosen(state, checkout), CheckoutPassOffer.chosenExtension(state, checkout)).takeIf { it.isNotEmpty() }
                ?.let { chosen -> mapOf("memberships" to chosen.map { mapOf("id" to it.id, "benefit" to mapOf("price" to mapOf("amount" to it.price), "available" to true)) }) },
            "voucher" to checkout.voucher?.let { mapOf("code" to it, "status" to voucherStatus(checkout)) },
            "tipping" to checkout.tip?.let { mapOf("courier" to mapOf("customAmount" to mapOf("value" to it))) },
            "currency" to "GBP",
            "payment" to mapOf("methods" to checkout.payments.map { mapOf("type" to it.first, "amount" to it.second) }),
        )
    }

    /** Applies one {op, path, value} change; an unknown path is refused. */
    fun apply(checkout: SeedCheckout, op: String, path: String, value: JsonElement?): String? {
        val text = value?.takeIf { op != "remove" && !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        when (path) {
            "/customer/firstName" -> checkout.firstName = text
            "/customer/lastName" -> checkout.lastName = text
            "/customer/phoneNumber" -> checkout.phoneNumber = text
            "/customer/dateOfBirth" -> checkout.dateOfBirth = text
            "/fulfilment/time" -> checkout.time = text
            "/fulfilment/table" -> checkout.table = text
            "/fulfilment/address" -> {
                val address = value?.takeIf { text != null }?.asJsonObject
                checkout.addressLines.clear()
                address?.getAsJsonArray("addressLines")?.forEach { checkout.addressLines += it.asString }
                checkout.city = address?.get("city")?.asString
                checkout.postalCode = address?.get("postalCode")?.asString
                val geolocation = address?.getAsJsonObject("geolocation")
                checkout.latitude = geolocation?.get("latitude")?.asDouble
                checkout.longitude = geolocation?.get("longitude")?.asDouble
            }
            "/notes/order", "/notes/courier", "/notes/kitchen" ->
                if (text.isNullOrEmpty()) checkout.notes.remove(path.substringAfterLast('/')) else checkout.notes[path.substringAfterLast('/')] = text
            "/voucher" -> checkout.voucher = text
            "/additionalProducts/oneTimePurchase" -> checkout.pass = text
            "/additionalProducts/memberships" -> checkout.extension = value?.takeIf { text != null }?.asJsonObject?.get("id")?.asString
            "/tipping/courier" -> checkout.tip = text?.let { Math.round(it.toDouble()).toInt() }?.takeIf { it > 0 }
            "/payment" -> {
                checkout.payments.clear()
                value?.takeIf { text != null }?.asJsonArray?.forEach {
                    checkout.payments += it.asJsonObject.get("type").asString to it.asJsonObject.get("amount").asDouble
                }
            }
            else -> return "no field $path"
        }
        return null
    }

    fun rejected(code: String, description: String) =
        Response.ok(mapOf("reference" to null, "status" to mapOf("state" to "rejected", "reasons" to listOf(mapOf("code" to code, "description" to description)))))

    fun offered(tenant: String, amount: Double) =
        state.payments.options.filter { tenant.lowercase() in it.tenants && amount >= it.minAmount && amount <= it.maxAmount }.map { it.type }

    listOf(
        Route("GET", "/checkout/{tenant}/{checkoutId}") { req ->
            val checkout = checkout(req) ?: return@Route Response.notFound("no checkout ${req.path("checkoutId")}")
            Response.ok(checkoutJson(checkout))
        },
        // All the changes of a list apply, or none does.
        Route("PATCH", "/checkout/{tenant}/{checkoutId}") { req ->
            val checkout = checkout(req) ?: return@Route Response.notFound("no checkout ${req.path("checkoutId")}")
            val changed = checkout.copy(addressLines = checkout.addressLines.toMutableList(), notes = checkout.notes.toMutableMap(), payments = checkout.payments.toMutableList())
            for (element in req.json().asJsonArray) {
                val change = element.asJsonObject
                apply(changed, change.get("op").asString, change.get("path").asString, change.get("value"))?.let { return@Route Response.badRequest(it) }
            }
            checkouts[checkout.id] = changed
            Response.ok(checkoutJson(changed))
        },
        Route("GET", "/checkout/{tenant}/{checkoutId}/options") { req ->
            val checkout = checkout(req) ?: return@Route Response.notFound("no checkout ${req.path("checkoutId")}")
            val restaurant = state.restaurant(state.baskets.getValue(checkout.id).restaurantId)!!
            val subTotal = summary(checkout.id)["subTotal"] as Double
            // Tips of 10, 15 and 20 per cent of the subtotal, rounded to 50 (minor units), at least 100.
            val tips = listOf(10, 15, 20).map { maxOf(100.0, Math.round(subTotal * it / 50.0) * 50.0) }
            fun serviceType(available: Boolean) = mapOf("available" to available, "selectable" to available, "notRestricted" to true)
            Response.ok(
                mapOf(
                    "options" to mapOf(
                        "serviceTypes" to mapOf(
                            "delivery" to serviceType(true),
                            "collection" to serviceType(restaurant.offersCollection),
                            "dineIn" to serviceType(false),
                        ),
                    ),
                    "vouchers" to mapOf("applicable" to applicable(checkout).map { mapOf("code" to it.code, "amount" to it.amount) }),
                    // The free-delivery pass beside the delivery fee (CheckoutPassOffer).
                    "deliveryOptions" to CheckoutPassOffer.options(state, delivery(checkout), summary(checkout.id)["deliveryCharge"] as Double)["deliveryOptions"],
                    "additionalProducts" to CheckoutPassOffer.options(state, delivery(checkout), summary(checkout.id)["deliveryCharge"] as Double)["additionalProducts"],
                    "tipping" to mapOf(
                        "courier" to mapOf(
                            "isEnabled" to delivery(checkout),
                            "fixedAmount" to mapOf("options" to tips.map { mapOf("amount" to it) }),
                            "customAmount" to mapOf("min" to 50.0, "max" to maxOf(100.0, subTotal * 100)),
                        ),
                    ),
                ),
            )
        },
        // Slots of 15 minutes from the restaurant's delivery time on, for the next two hours.
        Route("GET", "/checkout/{tenant}/{checkoutId}/fulfilment/availabletimes") { req ->
            val checkout = checkout(req) ?: return@Route Response.notFound("no checkout ${req.path("checkoutId")}")
            val restaurant = state.restaurant(state.baskets.getValue(checkout.id).restaurantId)!!
            val first = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES).plusMinutes(restaurant.deliveryMinutes.toLong())
            val times = if (!restaurant.open) emptyList() else (0 until 8).map {
                mapOf("from" to first.plusMinutes(15L * it).toString(), "to" to first.plusMinutes(15L * (it + 1)).toString())
            }
            Response.ok(mapOf("times" to times, "issues" to issues(checkout), "isFulfilmentAsapAvailable" to restaurant.open))
        },
        Route("POST", "/checkout/{tenant}/{checkoutId}/payments") { req ->
            val checkout = checkout(req) ?: return@Route Response.notFound("no checkout ${req.path("checkoutId")}")
            val body = req.json().asJsonObject
            val issues = issues(checkout)
            if (issues.isNotEmpty()) return@Route rejected("UNFULFILLABLE", issues.joinToString(",") { it.getValue("code") })
            val total = total(checkout)
            val payments = body.getAsJsonArray("payments").map { it.asJsonObject.get("type").asString to it.asJsonObject.get("amount").asDouble }
            if (Math.abs(body.get("total").asDouble - total) > 0.005 || Math.abs(payments.sumOf { it.second } - total) > 0.005) {
                return@Route rejected("TOTALS_DO_NOT_MATCH", "the total is $total")
            }
            val offered = offered(req.path("tenant"), total)
            payments.firstOrNull { it.first !in offered }?.let { return@Route rejected("PAYMENT_REFUSED", "${it.first} is not offered") }

            val basket = state.baskets.getValue(checkout.id)
            @Suppress("UNCHECKED_CAST")
            val products = summary(checkout.id)["products"] as List<Map<String, Any?>>
            val online = payments.filter { it.first != "cash" }
            // The checkout's lines beyond the subtotal: its delivery fee, and each other charge under its own name.
            val (deliveryLines, charges) = lineItems(checkout).filter { it["type"] != "subtotal" }
                .partition { (it["feeCodes"] as? List<*>)?.contains("DELIVERY_FEE") == true }
            val order = SeedOrder(
                id = "order-${6001 + state.orders.count { it.id.startsWith("order-6") }}",
                restaurantId = basket.restaurantId,
                placedAt = state.clock.now().truncatedTo(ChronoUnit.SECONDS).toString(),
                status = if (online.isEmpty()) "Placed" else "AwaitingPayment",
                items = products.map {
                    SeedOrderItem(it["productId"] as String, it["name"] as String, (it["quantity"] as Number).toInt(), it["unitPrice"] as Double)
                },
                deliveryFee = deliveryLines.sumOf { it["amount"] as Double },
                address = SeedAddress("checkout", checkout.addressLines.joinToString(", "), checkout.city.orEmpty(), checkout.postalCode.orEmpty(), checkout.latitude ?: 0.0, checkout.longitude ?: 0.0),
                paymentMethod = payments.maxByOrNull { it.second }?.first,
                serviceType = basket.serviceType,
                charges = charges.map { SeedOrderCharge(it["label"] as String, it["amount"] as Double) },
            )
            state.orders += order.apply { statusSince = status to Instant.parse(placedAt) }
            state.baskets.remove(basket.id)
            checkouts.remove(checkout.id)
            if (online.isEmpty()) {
                Response.ok(mapOf("reference" to order.id, "status" to mapOf("state" to "accepted", "message" to "Order ${order.id} placed")))
            } else {
                val payment = SeedPayment("pay-${order.id}", order.id, money(online.sumOf { it.second }), "pending")
                state.payments.payments += payment
                Response.ok(
                    mapOf(
                        "reference" to order.id,
                        "status" to mapOf(
                            "state" to "awaiting_action",
                            "redirect" to mapOf(
                                "url" to "https://payments.example/pay/${payment.id}",
                                "returnUrl" to "https://payments.example/payment/polling?paymentId=${payment.id}",
                                "cancelUrl" to "https://payments.example/payment/cancelled?paymentId=${payment.id}",
                                "type" to "webview",
                            ),
                        ),
                    ),
                )
            }
        },
        // The payment types the checkout can be paid with, available while its total is within their limits.
        Route("GET", "/payment/{tenant}/partners/{partnerId}/options") { req ->
            val id = req.query["checkoutId"] ?: return@Route Response.badRequest("checkoutId is required")
            val checkout = checkout(id) ?: return@Route Response.notFound("no checkout $id")
            val offered = offered(req.path("tenant"), total(checkout))
            Response.ok(
                mapOf(
                    "paymentOptions" to state.payments.options.filter { req.path("tenant").lowercase() in it.tenants }.map { option ->
                        val saved = state.payments.savedMethods.firstOrNull { it.type == option.type }
                        mapOf(
                            "name" to option.type,
                            "availability" to if (option.type in offered) "AVAILABLE" else "UNAVAILABLE",
                            "value" to option.displayName,
                            "detail" to saved?.let { mapOf("name" to it.displayName, "value" to it.last4Digits) },
                        )
                    } + listOfNotNull(state.jetPayOption(req.path("tenant"))) +
                        // Vouchers pay towards the order while the customer holds one the checkout takes.
                        listOfNotNull(mapOf("name" to "voucher", "availability" to "AVAILABLE", "value" to "Voucher").takeIf { applicable(checkout).isNotEmpty() }),
                ),
            )
        },
    )
}

/** A checkout's details as the customer has given them; the tip in minor units. */
data class SeedCheckout(
    val id: String,
    var firstName: String?,
    var lastName: String?,
    var phoneNumber: String?,
    var dateOfBirth: String?,
    val addressLines: MutableList<String>,
    var city: String?,
    var postalCode: String?,
    var latitude: Double?,
    var longitude: Double?,
    var time: String? = null,
    var table: String? = null,
    val notes: MutableMap<String, String> = mutableMapOf(),
    var tip: Int? = null,
    val payments: MutableList<Pair<String, Double>> = mutableListOf(),
    var voucher: String? = null,
    /** The free-delivery pass chosen with the order (CheckoutPassOffer). */
    var pass: String? = null,
    /** The extension of the customer's running pass chosen with the order (CheckoutPassOffer). */
    var extension: String? = null,
)
