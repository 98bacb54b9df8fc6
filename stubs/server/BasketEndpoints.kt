package server

import com.google.gson.JsonObject

/**
 * The basket service (basketdata.BasketService): baskets kept in [ServerState.baskets], built from
 * the restaurants' menus. Every answer recomputes the basket's lines, fees and totals from its
 * items, the restaurant's delivery fee and minimum order, and its service and bag fees
 * (data/basket-fees.json), and the deposits on its items. It names the items the restaurant offers
 * beside it (its cross-sell) that it doesn't hold yet, and, where the restaurant replaces unavailable
 * items, each line's substitution choice and the basket's preference that they add up to. A group
 * member's basket names its group (GroupOrderEndpoints).
 */
val basketEndpoints = Endpoints { state ->
    val fees: Map<String, SeedBasketFees> =
        ServerState::class.java.getResourceAsStream("/server/data/basket-fees.json")!!.reader().use {
            ServerState.gson.fromJson(it, Array<SeedBasketFees>::class.java).associateBy { fee -> fee.restaurantId }
        }


    fun refused(code: String, message: String, itemName: String? = null) =
        Response(422, mapOf("error" to message, "code" to code, "itemName" to itemName))

    // A group member's basket answers its group as the group order service has it, seen from that member.
    fun groupOf(basket: SeedBasket) = state.groupOrders.values.firstOrNull { group -> group.participants.any { it.basketId == basket.id } }
    fun groupOrder(basket: SeedBasket): Any? = groupOf(basket)?.let { group -> groupOrderJson(state, group, group.participants.first { it.basketId == basket.id }.id) }

    /** The lines of [basket] with its fees and totals. */
    fun summaryJson(basket: SeedBasket): Map<String, Any?> {
        val restaurant = state.restaurant(basket.restaurantId)!!
        val items = restaurant.categories.flatMap { it.items }.associateBy { it.id }
        val products = basket.lines.map { line ->
            val item = items.getValue(line.itemId)
            val choices = item.optionsOrNone.flatMap { option -> option.choices.map { (option.id to it.id) to it } }.toMap()
            val unitPrice = unitPrice(restaurant.id, item, line)
            mapOf(
                "id" to line.id, "productId" to line.itemId, "name" to item.name, "quantity" to line.quantity,
                "unitPrice" to money(unitPrice), "price" to money(unitPrice * line.quantity),
                "modifierGroups" to line.choices.groupBy { it.groupId }.map { (groupId, chosen) ->
                    mapOf("id" to groupId, "modifiers" to chosen.map { mapOf("id" to it.choiceId, "name" to choices[groupId to it.choiceId]?.name, "quantity" to it.quantity) })
                },
                "customerNotes" to line.notes, "restrictions" to item.restrictions.orEmpty(),
                "substitution" to line.substitution.takeIf { restaurant.substitutes },
            )
        }
        val subTotal = money(products.sumOf { it["price"] as Double })
        val delivery = basket.serviceType == "delivery"
        val restaurantFees = fees[restaurant.id]
        // An empty basket owes nothing; fees come with the first item.
        val adjustments = if (products.isEmpty()) emptyList() else listOfNotNull(
            restaurantFees?.serviceFee?.takeIf { it > 0 }?.let { fee("ServiceFee", "Service fee", it) },
            restaurantFees?.bagFee?.takeIf { it > 0 && delivery }?.let { fee("BagFee", "Bag fee", it) },
            (restaurant.minimumOrder - subTotal).takeIf { delivery && it > 0 }?.let { fee("SmallOrderFee", "Small order fee", money(it)) },
            basket.lines.sumOf { (items.getValue(it.itemId).deposit ?: 0.0) * it.quantity }.takeIf { it > 0 }?.let { fee("ItemDepositGroup", "Deposit", money(it)) },
        )
        val deliveryCharge = if (delivery && products.isNotEmpty()) restaurant.deliveryFee else 0.0
        // The restaurant's offers reached take their discount off the total (OfferEndpoints).
        val (_, discount) = basketOffers(restaurant.id, subTotal)
        val total = money(subTotal + deliveryCharge + adjustments.sumOf { it["adjustmentValue"] as Double } - discount)
        return mapOf(
            "products" to products, "deals" to emptyList<Any>(), "subTotal" to subTotal, "deliveryCharge" to deliveryCharge,
            "adjustments" to adjustments, "total" to total, "customerNotesRemaining" to null,
            // The quantity limits of the restaurant's items, by variation (an item's one variation has its id).
            "restrictions" to items.values.mapNotNull { item -> item.maxQuantity?.let { mapOf("id" to item.id, "maxQuantity" to it) } },
        )
    }

    fun basketJson(basket: SeedBasket, expand: String?): Map<String, Any?> {
        val restaurant = state.restaurant(basket.restaurantId)!!
        val summary = summaryJson(basket)
        val (offers, _) = basketOffers(restaurant.id, summary["subTotal"] as Double)
        val group = basket.groupMode == "Group"
        // The group's summary: every member's lines, with the fees and totals they come to together.
        val groupLines = groupOf(basket)?.participants?.flatMap { state.baskets.getValue(it.basketId).lines } ?: basket.lines
        // Every line's choice (best match unless chosen): one choice for all is the basket's, else it goes by item.
        val substitution = basket.lines.map { it.substitution ?: "BestMatch" }.distinct().let { if (it.size > 1) "Item" else it.firstOrNull() ?: "BestMatch" }
        return mapOf(
            "basketId" to basket.id, "restaurantId" to restaurant.id, "restaurantSeoName" to restaurant.seoName,
            "restaurantName" to restaurant.name, "menuGroupId" to basket.menuGroupId, "serviceType" to basket.serviceType,
            "summary" to summary,
            "groupSummary" to summaryJson(basket.copy(lines = groupLines.toMutableList())).takeIf { group && expand.orEmpty().contains("groupSummary") },
            "groupMode" to basket.groupMode, "substitutionPreference" to substitution.takeIf { restaurant.substitutes }.orEmpty(),
            "supportsItemNotes" to true, "crossSellItems" to crossSellItems(restaurant, basket),
            "basketVersion" to basket.version,
            "offers" to offers, "groupOrder" to groupOrder(basket),
        )
    }

    /** Applies the product lines of a request: a basket line id changes that line, a menu item id adds one. */
    fun applyProducts(basket: SeedBasket, body: JsonObject): Response? {
        val restaurant = state.restaurant(basket.restaurantId)!!
        val items = restaurant.categories.flatMap { it.items }.associateBy { it.id }
        if (body.getAsJsonArray("deals")?.size() ?: 0 > 0) return refused("item_unavailable", "no deals on this menu")
        for (element in body.getAsJsonArray("products") ?: return null) {
            val product = element.asJsonObject
            val id = product.get("productId").asString
            val quantity = product.get("quantity").asInt
            val notes = product.get("customerNotes")?.takeIf { !it.isJsonNull }?.asString
            val chosen = product.getAsJsonArray("modifierGroups")?.flatMap { group ->
                val groupId = group.asJsonObject.get("groupId").asString
                group.asJsonObject.getAsJsonArray("modifiers").map {
                    SeedBasketChoice(groupId, it.asJsonObject.get("modifierId").asString, it.asJsonObject.get("quantity").asInt)
                }
            }.orEmpty().filter { it.quantity > 0 }
            val line = basket.lines.firstOrNull { it.id == id }
            val item = items[line?.itemId ?: id] ?: return refused("item_unavailable", "no item $id", id)
            // The menu names an option group "<item>-<option>"; the basket keeps the option's own id.
            val choices = chosen.map { it.copy(groupId = it.groupId.removePrefix("${item.id}-")) }.ifEmpty { line?.choices.orEmpty() }
            choices.firstOrNull { choice -> item.optionsOrNone.none { it.id == choice.groupId && it.choices.any { c -> c.id == choice.choiceId } } }
                ?.let { return refused("item_unavailable", "no option ${it.groupId}/${it.choiceId} on ${item.name}", item.name) }
            // Each required option needs a choice.
            item.optionsOrNone.firstOrNull { option -> option.required && choices.none { it.groupId == option.id } }
                ?.let { return refused("item_required_option", "${item.name} needs a ${it.name}", item.name) }
            when {
                line == null && quantity > 0 -> basket.lines += SeedBasketLine("${basket.id}-${++basket.lineCount}", item.id, quantity, choices, notes)
                line != null && quantity <= 0 -> basket.lines.remove(line)
                line != null -> basket.lines[basket.lines.indexOf(line)] = line.copy(quantity = quantity, choices = choices, notes = notes)
            }
        }
        return null
    }

    fun basket(req: Request) = state.baskets[req.path("basketId")]

    listOf(
        Route("GET", "/baskets/{basketId}") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            Response.ok(basketJson(basket, req.query["expand"]))
        },
        Route("POST", "/baskets") { req ->
            val body = req.json().asJsonObject
            val restaurant = state.restaurant(body.get("restaurantSeoName").asString)
                ?: return@Route Response.notFound("no restaurant ${body.get("restaurantSeoName").asString}")
            val serviceType = body.get("serviceType").asString
            if (serviceType == "collection" && !restaurant.offersCollection) return@Route refused("service_type", "${restaurant.name} only delivers")
            val basket = SeedBasket("b${state.baskets.size + 1}", restaurant.id, body.get("menuGroupId")?.asString.orEmpty(), serviceType, body.get("groupMode")?.asString ?: "None")
            applyProducts(basket, body)?.let { return@Route it }
            state.baskets[basket.id] = basket
            Response.ok(basketJson(basket, null))
        },
        Route("PUT", "/baskets/{basketId}/items") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            // A refused line leaves the basket as it was.
            val copy = basket.copy(lines = basket.lines.toMutableList())
            applyProducts(copy, req.json().asJsonObject)?.let { return@Route it }
            basket.lines.clear(); basket.lines += copy.lines; basket.lineCount = copy.lineCount; basket.version++
            Response.ok(basketJson(basket, null))
        },
        Route("POST", "/baskets/{basketId}/remove") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            val body = req.json().asJsonObject
            // A removal made against an older basket than the server's is refused: the app refreshes first.
            if (body.get("lastKnownBasketVersion").asInt != basket.version) return@Route Response(409, mapOf("error" to "basket changed"))
            val ids = (body.getAsJsonArray("basketProductIds") + body.getAsJsonArray("basketDealProductIds")).map { it.asString }.toSet()
            basket.lines.removeAll { it.id in ids }
            basket.version++
            Response.ok(basketJson(basket, null))
        },
        Route("PUT", "/baskets/{basketId}/servicetype") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            val body = req.json().asJsonObject
            val serviceType = body.get("serviceType").asString
            val restaurant = state.restaurant(basket.restaurantId)!!
            if (serviceType == "collection" && !restaurant.offersCollection) return@Route refused("service_type", "${restaurant.name} only delivers")
            basket.serviceType = serviceType
            basket.version++
            Response.ok(basketJson(basket, body.get("expand")?.asString))
        },
        // The lines' substitution choices, by their place in the basket (deals: none on these menus).
        Route("PUT", "/baskets/{basketId}/substitutions") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            val body = req.json().asJsonObject
            val restaurant = state.restaurant(basket.restaurantId)!!
            if (body.get("restaurantId").asString != restaurant.id) return@Route refused("restaurant", "basket ${basket.id} is not at ${body.get("restaurantId").asString}")
            if (!restaurant.substitutes) return@Route refused("substitutions", "${restaurant.name} doesn't replace items")
            val choices = body.getAsJsonObject("productSubstitutions").entrySet().map { (index, value) -> index.toInt() to value.asString }
            choices.firstOrNull { (index, value) -> index !in basket.lines.indices || value !in setOf("BestMatch", "Refund") }
                ?.let { return@Route refused("substitutions", "no line ${it.first} or choice ${it.second}") }
            choices.forEach { (index, value) -> basket.lines[index] = basket.lines[index].copy(substitution = value) }
            basket.version++
            Response.ok(basketJson(basket, null))
        },
        Route("PUT", "/baskets/{basketId}/group") { req ->
            val basket = basket(req) ?: return@Route Response.notFound("no basket ${req.path("basketId")}")
            basket.groupMode = "Group"
            basket.version++
            Response.ok(basketJson(basket, "summary,groupSummary"))
        },
    )
}

/** The item's options; Gson leaves the list null where the data file has none. */
@Suppress("USELESS_ELVIS")
private val SeedItem.optionsOrNone: List<SeedOption> get() = options ?: emptyList()

/** An amount rounded to the cent. */
internal fun money(value: Double) = Math.round(value * 100) / 100.0

/** What one of [line]'s items costs: the item's price and its chosen options', less an item-level offer's percentage (OfferEndpoints), rounded as the menu prices it. */
internal fun unitPrice(restaurantId: String, item: SeedItem, line: SeedBasketLine): Double =
    (item.price + line.choices.sumOf { chosen -> (item.optionsOrNone.firstOrNull { it.id == chosen.groupId }?.choices?.firstOrNull { it.id == chosen.choiceId }?.price ?: 0.0) * chosen.quantity })
        .let { it - money(it * itemOfferPercent(restaurantId, item.id) / 100) }

/** The items the restaurant offers beside [basket] (its cross-sell) that the basket doesn't hold yet. */
internal fun crossSellItems(restaurant: SeedRestaurant, basket: SeedBasket): List<Map<String, Any?>> =
    restaurant.crossSell.orEmpty().filter { id -> basket.lines.none { it.itemId == id } }.mapNotNull { id -> restaurant.categories.flatMap { it.items }.firstOrNull { it.id == id } }.mapIndexed { index, item ->
        val simple = item.optionsOrNone.none { it.required }
        mapOf(
            "conversationId" to basket.id, "itemId" to item.id, "basketItemName" to item.name, "displayPrice" to item.price,
            "recommendationName" to item.name, "recommendationType" to "PRODUCT", "isOfferEligible" to false, "productId" to item.id,
            "canAddToBasket" to simple, "showCalories" to false, "name" to item.name, "price" to item.price, "parentId" to item.id,
            "description" to item.description, "position" to index + 1, "isComplexItem" to !simple,
        )
    }

private fun fee(type: String, name: String, value: Double) =
    mapOf("name" to name, "type" to type, "adjustmentValue" to value, "description" to name)

data class SeedBasketFees(val restaurantId: String, val serviceFee: Double, val bagFee: Double)

data class SeedBasket(
    val id: String,
    val restaurantId: String,
    val menuGroupId: String,
    var serviceType: String,
    var groupMode: String,
    val lines: MutableList<SeedBasketLine> = mutableListOf(),
    var version: Int = 1,
    var lineCount: Int = 0,
)

data class SeedBasketLine(
    val id: String,
    val itemId: String,
    val quantity: Int,
    val choices: List<SeedBasketChoice>,
    val notes: String?,
    /** The customer's choice should the item be unavailable: "BestMatch" or "Refund"; null until chosen. */
    val substitution: String? = null,
)

data class SeedBasketChoice(val groupId: String, val choiceId: String, val quantity: Int)
