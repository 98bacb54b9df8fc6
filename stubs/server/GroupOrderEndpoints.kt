package server

/**
 * The group order service (grouporder.GroupOrderService): groups kept in [ServerState.groupOrders],
 * each participant with a basket of their own in [ServerState.baskets]. A group is started at a
 * restaurant by its initiator, joined by its id (the id its invite link carries) while it is open,
 * and every answer is the asker's basket as the basket service answers it, with the group as it stands.
 */
val groupOrderEndpoints = Endpoints { state ->
    val basketRoute by lazy { basketEndpoints.routes(state).first { it.match("GET", "/baskets/id") != null } }

    /** A participant's basket as the basket service answers it (their lines, fees and totals, the group's summary), with the group. */
    @Suppress("UNCHECKED_CAST")
    fun basketJson(participant: SeedGroupParticipant): Map<String, Any?> =
        basketRoute.handle(Request("GET", "/baskets/${participant.basketId}", mapOf("basketId" to participant.basketId),
            mapOf("expand" to "summary,groupSummary"), emptyMap(), "")).body as Map<String, Any?>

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
            // The organiser not named (the menu's start) is the signed-in customer.
            val initiator = addParticipant(group, body.get("participantName").asString.ifBlank { state.customer.firstName }, body.get("participantRole").asString)
            Response.ok(basketJson(initiator))
        },
        Route("POST", "/grouporders/{groupOrderId}/participants") { req ->
            val group = state.groupOrders[req.path("groupOrderId")]
                ?: return@Route Response.notFound("no group order ${req.path("groupOrderId")}")
            // A locked or completed group takes no one else.
            if (group.status != "Open") return@Route Response(409, mapOf("error" to "group order ${group.id} is ${group.status}"))
            val participant = addParticipant(group, state.customer.firstName, "PARTICIPANT")
            Response.ok(basketJson(participant))
        },
        Route("GET", "/grouporders/{groupOrderId}") { req ->
            val group = state.groupOrders[req.path("groupOrderId")]
                ?: return@Route Response.notFound("no group order ${req.path("groupOrderId")}")
            // The group as it stands, seen from the basket of the participant who asks.
            val participant = group.participants.firstOrNull { it.id == req.query["participantId"] }
                ?: return@Route Response.notFound("no participant ${req.query["participantId"]} in ${group.id}")
            Response.ok(basketJson(participant))
        },
        Route("POST", "/grouporders/{groupOrderId}/sharedbalance") { req ->
            val group = state.groupOrders[req.path("groupOrderId")]
                ?: return@Route Response.notFound("no group order ${req.path("groupOrderId")}")
            val body = req.json().asJsonObject
            val participant = group.participants.firstOrNull { it.id == body.get("participantId")?.asString }
                ?: return@Route Response.notFound("no participant in ${group.id}")
            // Only the initiator has a balance to share, and only while the group is open.
            if (participant.role != "INITIATOR") return@Route Response(403, mapOf("error" to "only the initiator shares their balance"))
            if (group.status != "Open") return@Route Response(409, mapOf("error" to "group order ${group.id} is ${group.status}"))
            // The employer's reference number is required on a shared balance.
            val reference = body.get("referenceNumber")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
            if (reference.isEmpty()) return@Route Response(422, mapOf("error" to "reference number required"))
            group.sharedBalance = SEED_ACCOUNT_BALANCE
            group.shareReferenceNumber = reference
            Response.ok(basketJson(participant))
        },
    )
}

/** A member's own lines, from their basket: basket product id, item name, quantity and what the line costs with its options. */
private fun participantItems(state: ServerState, participant: SeedGroupParticipant): List<Map<String, Any>> {
    val basket = state.baskets.getValue(participant.basketId)
    val items = state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.associateBy { it.id }
    return basket.lines.map { line ->
        val item = items.getValue(line.itemId)
        mapOf("id" to line.id, "name" to item.name, "quantity" to line.quantity, "price" to money(unitPrice(basket.restaurantId, item, line) * line.quantity))
    }
}

/**
 * Whether the initiator's shared balance pays for [participant]'s lines: NONE before it is
 * shared; else the balance covers the members in the order they joined (the initiator first)
 * while it lasts, SUCCESS for a member it covers, ERROR for one whose lines go past what is left
 * (they pay themselves and the rest stays for the next).
 */
private fun shareBalanceStatus(state: ServerState, group: SeedGroupOrder, participant: SeedGroupParticipant): String {
    var left = group.sharedBalance ?: return "NONE"
    for (member in group.participants) {
        val total = participantItems(state, member).sumOf { it["price"] as Double }
        if (member == participant) return if (total <= left) "SUCCESS" else "ERROR"
        // A member the balance cannot cover pays themselves and leaves it to the next.
        if (total <= left) left -= total
    }
    return "NONE"
}

/** The group as it stands, seen from [participantId]: its invite link, members with their lines, and the shared balance. */
fun groupOrderJson(state: ServerState, group: SeedGroupOrder, participantId: String) = mapOf(
    "id" to group.id,
    "name" to group.name,
    // The invite link: the app's menu link of the group's restaurant with the group's id and its organiser's name.
    "shareUrl" to "renvalio://restaurant?restaurantSeoName=${state.restaurant(group.restaurantId)!!.seoName}&group_order_id=${group.id}" +
        "&group_order_name=${java.net.URLEncoder.encode(group.participants.first { it.role == "INITIATOR" }.name, "UTF-8")}",
    "status" to group.status,
    "initiatorName" to group.participants.first { it.role == "INITIATOR" }.name,
    "participantId" to participantId,
    "participants" to group.participants.map {
        mapOf("id" to it.id, "name" to it.name, "role" to it.role, "basketId" to it.basketId, "status" to it.status,
            "items" to participantItems(state, it), "additionalItems" to emptyList<Any>())
    },
    "shareBalance" to mapOf(
        "status" to shareBalanceStatus(state, group, group.participants.first { it.id == participantId }),
        "availableBalance" to (group.sharedBalance ?: SEED_ACCOUNT_BALANCE),
        "referenceNumber" to group.shareReferenceNumber,
        "referenceRequired" to true,
    ),
)

/** The account credit every customer of the replacement server holds, which an initiator can share with their group. */
const val SEED_ACCOUNT_BALANCE = 25.0

data class SeedGroupOrder(
    val id: String,
    val name: String,
    val restaurantId: String,
    val serviceType: String,
    var status: String = "Open",
    val participants: MutableList<SeedGroupParticipant> = mutableListOf(),
    /** The initiator's balance shared with the group (null while not shared), with their reference number. */
    var sharedBalance: Double? = null,
    var shareReferenceNumber: String? = null,
)

data class SeedGroupParticipant(val id: String, val name: String, val role: String, val basketId: String, var status: String = "NOT_READY")
