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
)

private data class VoucherJson(val id: String, val code: String, val amount: Double, val currencyCode: String, val usage: SeedVoucherUsage)

private fun SeedVoucher.json() = VoucherJson(id, code, amount, currencyCode, usage)

val loyaltyEndpoints = Endpoints { state ->
    listOf(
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
