package server

/**
 * The group order service (grouporder.GroupOrderService): groups kept in [ServerState.groupOrders],
 * each participant with a basket of their own in [ServerState.baskets]. A group is started at a
 * restaurant by its initiator, joined by its id (the id its invite link carries) while it is open,
 * and every answer is the asker's basket with the group as it stands.
 */
val groupOrderEndpoints = Endpoints { state ->

    /** A member's own lines, from their basket: basket product id, item name, quantity and what the line costs. */
    fun participantItems(participant: SeedGroupParticipant): List<Map<String, Any>> {
        val basket = state.baskets.getValue(participant.basketId)
        val items = state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.associateBy { it.id }
        return basket.lines.map { line ->
            val item = items.getValue(line.itemId)
            mapOf("id" to line.id, "name" to item.name, "quantity" to line.quantity, "price" to item.price * line.quantity)
        }
    }

    fun groupJson(group: SeedGroupOrder, participantId: String, host: String?) = mapOf(
        "id" to group.id,
        "name" to group.name,
        "shareUrl" to "http://$host/group/${group.id}",
        "status" to group.status,
        "initiatorName" to group.participants.first { it.role == "INITIATOR" }.name,
        "participantId" to participantId,
        "participants" to group.participants.map {
            mapOf("id" to it.id, "name" to it.name, "role" to it.role, "basketId" to it.basketId, "status" to it.status,
                "items" to participantItems(it), "additionalItems" to emptyList<Any>())
        },
    )

    /** A participant's basket: their lines (none yet on a new one) with what they add up to, and the group. */
    fun basketJson(group: SeedGroupOrder, participant: SeedGroupParticipant, host: String?): Map<String, Any?> {
        val basket = state.baskets.getValue(participant.basketId)
        val restaurant = state.restaurant(basket.restaurantId)!!
        val items = restaurant.categories.flatMap { it.items }.associateBy { it.id }
        val products = basket.lines.map { line ->
            val item = items.getValue(line.itemId)
            mapOf("id" to line.id, "productId" to line.itemId, "name" to item.name, "quantity" to line.quantity,
                "unitPrice" to item.price, "price" to item.price * line.quantity)
        }
        val subTotal = products.sumOf { it["price"] as Double }
        return mapOf(
            "basketId" to basket.id, "restaurantId" to restaurant.id, "restaurantSeoName" to restaurant.seoName,
            "restaurantName" to restaurant.name, "menuGroupId" to basket.menuGroupId, "serviceType" to basket.serviceType,
            "summary" to mapOf("products" to products, "deals" to emptyList<Any>(), "subTotal" to subTotal,
                "deliveryCharge" to 0.0, "adjustments" to emptyList<Any>(), "total" to subTotal),
            "groupMode" to "Group", "substitutionPreference" to "", "supportsItemNotes" to true,
            "basketVersion" to basket.version,
            "groupOrder" to groupJson(group, participant.id, host),
        )
    }

    fun addParticipant(group: SeedGroupOrder, name: String, role: String): SeedGroupParticipant {
        val basket = SeedBasket("b${state.baskets.size + 1}", group.restaurantId, "", group.serviceType, "Group")
        state.baskets[basket.id] = basket
        return SeedGroupParticipant("p${group.participants.size + 1}", name, role, basket.id).also { group.participants += it }
    }

    listOf(
        Route("POST", "/grouporders") { req ->
            val body = req.json().asJsonObject
            val restaurantName = body.get("restaurantName").asString
            val restaurant = state.restaurants.firstOrNull { it.name == restaurantName || it.seoName == restaurantName }
                ?: return@Route Response.notFound("no restaurant $restaurantName")
            val group = SeedGroupOrder("g${state.groupOrders.size + 1}", restaurant.name, restaurant.id, body.get("serviceType").asString)
            state.groupOrders[group.id] = group
            val initiator = addParticipant(group, body.get("participantName").asString, body.get("participantRole").asString)
            Response.ok(basketJson(group, initiator, req.headers["host"]))
        },
        Route("POST", "/grouporders/{groupOrderId}/participants") { req ->
            val group = state.groupOrders[req.path("groupOrderId")]
                ?: return@Route Response.notFound("no group order ${req.path("groupOrderId")}")
            // A locked or completed group takes no one else.
            if (group.status != "Open") return@Route Response(409, mapOf("error" to "group order ${group.id} is ${group.status}"))
            val participant = addParticipant(group, state.customer.firstName, "PARTICIPANT")
            Response.ok(basketJson(group, participant, req.headers["host"]))
        },
        Route("GET", "/grouporders/{groupOrderId}") { req ->
            val group = state.groupOrders[req.path("groupOrderId")]
                ?: return@Route Response.notFound("no group order ${req.path("groupOrderId")}")
            // The group as it stands, seen from the basket of the participant who asks.
            val participant = group.participants.firstOrNull { it.id == req.query["participantId"] }
                ?: return@Route Response.notFound("no participant ${req.query["participantId"]} in ${group.id}")
            Response.ok(basketJson(group, participant, req.headers["host"]))
        },
    )
}

data class SeedGroupOrder(
    val id: String,
    val name: String,
    val restaurantId: String,
    val serviceType: String,
    var status: String = "Open",
    val participants: MutableList<SeedGroupParticipant> = mutableListOf(),
)

data class SeedGroupParticipant(val id: String, val name: String, val role: String, val basketId: String, var status: String = "NOT_READY")
