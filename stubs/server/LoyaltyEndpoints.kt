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

private data class VoucherJson(val id: String, val code: String, val amount: Double, val currencyCode: String, val usage: SeedVoucherUsage)

private fun SeedVoucher.json() = VoucherJson(id, code, amount, currencyCode, usage)

val loyaltyEndpoints = Endpoints { state ->
    listOf(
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
