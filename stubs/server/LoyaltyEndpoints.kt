// Stand-in for the loyalty endpoints of the program's backend: the customer's voucher wallet and
// the redemption of voucher codes, over the vouchers of the shared state.
package server

data class SeedVoucher(
    val id: String,
    val code: String,
    val amount: Double,
    val currencyCode: String,
    val usage: SeedVoucherUsage,
    var redeemedBy: String?,
    /** A free-delivery voucher's title, description and end (an ISO instant), and its benefit's id and kind ("unlimited"). */
    val title: String? = null,
    val description: String? = null,
    val end: String? = null,
    val benefitId: String? = null,
    val benefitType: String? = null,
)

data class SeedVoucherUsage(val type: String, val autoApplicable: Boolean, val commercialPartnership: Boolean)

/**
 * A free-delivery membership plan: the one on sale has no [customerId]; a customer's has their id,
 * its dates (local ISO date-times) and, once they asked to cancel, the date they asked.
 */
data class SeedMembership(
    val id: String,
    val customerId: String?,
    val durationDays: Long,
    val price: Int,
    val minimumAmount: Int?,
    val termsUrl: String?,
    val startDate: String?,
    val endDate: String?,
    val cancellationAllowed: Boolean,
    var cancellationRequestDate: String?,
    val benefits: List<String>? = null,
    /** A Plus membership's tier name, its description and each benefit's title and subtitle. */
    val tier: String? = null,
    val description: String? = null,
    val benefitTexts: Map<String, List<String>>? = null,
)

private data class VoucherJson(
    val id: String, val code: String, val amount: Double, val currencyCode: String, val usage: SeedVoucherUsage,
    val title: String?, val description: String?, val end: String?, val benefitId: String?, val benefitType: String?,
)

private fun SeedVoucher.json() = VoucherJson(id, code, amount, currencyCode, usage, title, description, end, benefitId, benefitType)

/** A stamp card is full after this many orders at one restaurant. */
private const val STAMPS_PER_CARD = 5

/** A full card's reward is this share of the orders that filled it. */
private const val REWARD_SHARE = 0.1

val loyaltyEndpoints = Endpoints { state ->
    listOf(
        // The customer's memberships with their benefits; a cancelled one has none left.
        Route("GET", "/memberships") { _ ->
            synchronized(state) {
                Response.ok(
                    mapOf(
                        "memberships" to state.memberships.filter { it.customerId == state.customer.id }.map { own ->
                            val status = if (own.cancellationRequestDate != null) "cancelled" else "active"
                            val benefits = if (status == "active") own.benefits.orEmpty() else emptyList()
                            mapOf("id" to own.id, "status" to mapOf("status" to status, "benefits" to benefits.map { mapOf("type" to it) }))
                        },
                    ),
                )
            }
        },
        // Stamp cards from the customer's delivered orders: one stamp an order, a reward each full card.
        Route("GET", "/stampcards/{country}") { req ->
            synchronized(state) {
                val restaurants = state.orders.filter { state.statusOf(it) == "Delivered" }.groupBy { it.restaurantId }
                    .filter { (id, _) -> req.query["restaurantId"] == null || req.query["restaurantId"] == id }
                    .mapNotNull { (id, orders) ->
                        val restaurant = state.restaurant(id) ?: return@mapNotNull null
                        val sorted = orders.sortedBy { it.placedAt }
                        val full = sorted.chunked(STAMPS_PER_CARD).filter { it.size == STAMPS_PER_CARD }
                        val stamps = sorted.size % STAMPS_PER_CARD
                        mapOf(
                            "restaurant" to mapOf("id" to restaurant.id, "name" to restaurant.name, "seoName" to restaurant.seoName, "imageUrl" to null, "logoUrl" to null),
                            "rewards" to full.map { card ->
                                mapOf(
                                    "amountInCents" to Math.round(card.sumOf { it.total } * REWARD_SHARE * 100),
                                    "expiryDate" to java.time.Instant.parse(card.last().placedAt).plus(java.time.Duration.ofDays(90)).toString(),
                                )
                            },
                            "inProgress" to if (stamps == 0) emptyList() else listOf(
                                mapOf(
                                    "stampCount" to stamps, "progress" to stamps * 100 / STAMPS_PER_CARD, "expiryDate" to null,
                                    "rewardAmountInCents" to Math.round(sorted.takeLast(stamps).sumOf { it.total } * REWARD_SHARE * 100),
                                ),
                            ),
                        )
                    }
                Response.ok(mapOf("restaurants" to restaurants))
            }
        },
        // The customer's membership: cancelled once asked, active until its end, else the plan on sale.
        Route("GET", "/memberships/free-delivery") { _ ->
            synchronized(state) {
                val now = java.time.LocalDateTime.now()
                val own = state.memberships.firstOrNull { it.customerId == state.customer.id }
                val plan = state.memberships.firstOrNull { it.customerId == null }
                when {
                    own?.cancellationRequestDate != null -> Response.ok(mapOf("status" to "cancelled", "cancellationRequestDate" to own.cancellationRequestDate))
                    own != null && java.time.LocalDateTime.parse(own.endDate).isAfter(now) -> Response.ok(
                        mapOf(
                            "status" to "active", "membershipId" to own.id, "startDate" to own.startDate, "endDate" to own.endDate,
                            "cancellationAllowed" to own.cancellationAllowed, "durationDays" to own.durationDays, "price" to own.price,
                            "hasPurchaseExtension" to false,
                        ),
                    )
                    plan != null -> Response.ok(mapOf("status" to "purchasable", "durationDays" to plan.durationDays, "minimumAmount" to plan.minimumAmount, "termsUrl" to plan.termsUrl))
                    else -> Response.ok(mapOf("status" to "inactive"))
                }
            }
        },
        // A paid purchase of the pass on sale starts the customer's own pass from today.
        Route("POST", "/memberships/free-delivery/purchase") { req ->
            val token = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("purchaseToken")?.takeIf { !it.isJsonNull }?.asString
            if (token.isNullOrBlank()) return@Route Response.badRequest("purchaseToken is required")
            synchronized(state) {
                val plan = state.memberships.firstOrNull { it.customerId == null } ?: return@Route Response.notFound("no pass on sale")
                if (state.memberships.any { it.customerId == state.customer.id && it.cancellationRequestDate == null }) {
                    return@Route Response(409, mapOf("error" to "pass already held"))
                }
                state.memberships.removeAll { it.customerId == state.customer.id }
                val now = java.time.LocalDateTime.now().withNano(0)
                val own = plan.copy(
                    id = "${plan.id}-${state.customer.id}", customerId = state.customer.id,
                    startDate = now.toString(), endDate = now.plusDays(plan.durationDays).toString(), cancellationRequestDate = null,
                )
                state.memberships.add(own)
                Response.ok(mapOf("membershipId" to own.id))
            }
        },
        // The customer asks to cancel their pass, where its plan allows it.
        Route("POST", "/memberships/free-delivery/cancellation") { req ->
            val id = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("membershipId")?.takeIf { !it.isJsonNull }?.asString
            synchronized(state) {
                val own = state.memberships.firstOrNull { it.customerId == state.customer.id && it.id == id }
                when {
                    own == null -> Response.notFound("unknown membership")
                    !own.cancellationAllowed || own.cancellationRequestDate != null -> Response(409, mapOf("error" to "cannot be cancelled"))
                    else -> {
                        own.cancellationRequestDate = java.time.LocalDateTime.now().withNano(0).toString()
                        Response.ok(mapOf("membershipId" to own.id, "cancellationRequestDate" to own.cancellationRequestDate))
                    }
                }
            }
        },
        // The customer's Plus membership: its benefits, billing by their saved card, links, and the
        // texts of cancelling while it is active and may be cancelled. None (404) once it has ended.
        Route("GET", "/memberships/plus") { _ ->
            synchronized(state) {
                val own = state.memberships.firstOrNull { it.customerId == state.customer.id && it.tier != null }
                    ?.takeIf { java.time.LocalDateTime.parse(it.endDate).isAfter(java.time.LocalDateTime.now()) }
                    ?: return@Route Response.notFound("no Plus membership")
                val active = own.cancellationRequestDate == null
                val until = java.time.LocalDateTime.parse(own.endDate).toLocalDate()
                    .format(java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy", java.util.Locale.UK))
                val price = "£%d.%02d per %d days".format(own.price / 100, own.price % 100, own.durationDays)
                val card = state.payments.savedMethods.firstOrNull { it.type == "creditcard" }
                Response.ok(
                    mapOf(
                        "id" to own.id, "name" to own.tier, "description" to own.description,
                        "status" to if (active) "Active" else "Cancelled",
                        "benefits" to own.benefits.orEmpty().map { id ->
                            val (title, subtitle) = own.benefitTexts?.get(id) ?: listOf(id, "")
                            mapOf("icon" to mapOf("id" to id, "url" to ""), "title" to title, "subtitle" to subtitle)
                        },
                        "billingInfo" to card?.let {
                            mapOf(
                                "paymentDetails" to mapOf("name" to null, "status" to "Success"),
                                "cardInfo" to mapOf("brand" to it.displayName, "number" to it.last4Digits, "icon" to null),
                                "presentation" to if (active) mapOf("title" to "Next payment on $until", "subtitle" to price)
                                else mapOf("title" to "Cancelled", "subtitle" to "Your benefits end on $until"),
                            )
                        },
                        "links" to mapOf("privacy" to null, "terms" to own.termsUrl?.let { mapOf("label" to "Terms and conditions", "url" to it) }),
                        "cancellation" to if (active && own.cancellationAllowed) mapOf(
                            "title" to "Are you sure you want to cancel your subscription?",
                            "subtitle" to "You'll miss out on these benefits from $until",
                            "buttonLabel" to "Cancel subscription",
                            "confirmationTitle" to "Your subscription has been cancelled",
                            "description" to "Your benefits are active until $until.",
                            "buttonText" to "Done",
                        ) else null,
                    ),
                )
            }
        },
        // The customer asks to cancel their Plus membership, where it allows it.
        Route("POST", "/memberships/plus/{id}/cancellation") { req ->
            synchronized(state) {
                val own = state.memberships.firstOrNull { it.customerId == state.customer.id && it.tier != null && it.id == req.path("id") }
                when {
                    own == null -> Response.notFound("unknown membership")
                    !own.cancellationAllowed || own.cancellationRequestDate != null -> Response(409, mapOf("error" to "cannot be cancelled"))
                    else -> {
                        own.cancellationRequestDate = java.time.LocalDateTime.now().withNano(0).toString()
                        Response.ok(mapOf("membershipId" to own.id, "cancellationRequestDate" to own.cancellationRequestDate))
                    }
                }
            }
        },
        // The customer's vouchers, in the order they were added.
        Route("GET", "/vouchers/wallet") { _ ->
            Response.ok(mapOf("data" to synchronized(state) { state.vouchers.filter { it.redeemedBy == state.customer.id }.map { it.json() } }))
        },
        // Codes match whatever their case; a code is redeemed once.
        Route("POST", "/vouchers/redeem") { req ->
            val code = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("code")?.takeIf { !it.isJsonNull }?.asString?.trim()
            if (code.isNullOrEmpty()) return@Route Response.badRequest("code is required")
            synchronized(state) {
                val voucher = state.vouchers.firstOrNull { it.code.equals(code, ignoreCase = true) }
                when {
                    voucher == null -> Response.notFound("unknown code")
                    voucher.redeemedBy != null -> Response(409, mapOf("error" to "code already redeemed"))
                    else -> {
                        voucher.redeemedBy = state.customer.id
                        Response.ok(voucher.json())
                    }
                }
            }
        },
    )
}
