// The payment options and payments that the payment screens ask the program's server for.
package server

/** The payment data of the server's state: the methods offered, the customer's saved ones and the payments. */
data class SeedPayments(
    val partner: SeedPaymentPartner?,
    val options: List<SeedPaymentOption>,
    val savedMethods: List<SeedSavedMethod>,
    val payments: MutableList<SeedPayment>,
) {
    fun payment(id: String): SeedPayment? = payments.firstOrNull { it.id == id }
}

data class SeedPaymentPartner(val id: String, val name: String, val subscribed: Boolean, val supportedPaymentTypes: List<String>)

data class SeedPaymentOption(
    val type: String,
    val name: String,
    val displayName: String,
    val tenants: List<String>,
    val minAmount: Double,
    val maxAmount: Double,
    val isNew: Boolean,
    val choices: List<SeedPaymentChoice>?,
)

data class SeedPaymentChoice(val id: String, val displayName: String, val category: String?)

data class SeedSavedMethod(val type: String, val name: String, val displayName: String, val last4Digits: String, val expiryDate: String)

/** status: "pending" until the provider answers, then "succeeded", "failed" or "cancelled". */
data class SeedPayment(val id: String, val orderId: String?, val amount: Double, var status: String)

val paymentsEndpoints = Endpoints { state ->
    listOf(
        // The methods of the tenant whose limits take the order's amount, the customer's saved
        // methods of those types first, and the partner while the customer is subscribed.
        Route("GET", "/payment/{tenant}/options") { req ->
            val tenant = req.path("tenant").lowercase()
            val amount = req.query["amount"]?.toDoubleOrNull() ?: return@Route Response.badRequest("amount is required")
            val offered = state.payments.options.filter { tenant in it.tenants && amount >= it.minAmount && amount <= it.maxAmount }
            val saved = state.payments.savedMethods.filter { method -> offered.any { it.type == method.type } }
            Response.ok(
                mapOf(
                    "partner" to state.payments.partner?.takeIf { it.subscribed }?.let {
                        mapOf("id" to it.id, "name" to it.name, "supportedPaymentTypes" to it.supportedPaymentTypes)
                    },
                    "paymentOptions" to saved.map {
                        mapOf(
                            "type" to it.type, "name" to it.name, "displayName" to it.displayName, "logoUrl" to null,
                            "isNew" to false, "isSaved" to true, "last4Digits" to it.last4Digits, "expiryDate" to it.expiryDate,
                            "choices" to null,
                        )
                    } + offered.map { option ->
                        mapOf(
                            "type" to option.type, "name" to option.name, "displayName" to option.displayName, "logoUrl" to null,
                            "isNew" to option.isNew, "isSaved" to false, "last4Digits" to null, "expiryDate" to null,
                            "choices" to option.choices?.map {
                                mapOf("id" to it.id, "displayName" to it.displayName, "logoUrl" to null, "category" to it.category)
                            },
                        )
                    },
                ),
            )
        },
        Route("GET", "/payment/{tenant}/payments/{id}") { req ->
            val payment = state.payments.payment(req.path("id")) ?: return@Route Response.notFound("no payment ${req.path("id")}")
            // The order id is known only once the payment has succeeded.
            Response.ok(
                mapOf(
                    "paymentId" to payment.id,
                    "status" to payment.status,
                    "orderId" to payment.orderId.takeIf { payment.status == "succeeded" },
                ),
            )
        },
        // Only a pending payment can be cancelled.
        Route("POST", "/payment/{tenant}/payments/{id}/cancel") { req ->
            val payment = state.payments.payment(req.path("id")) ?: return@Route Response.notFound("no payment ${req.path("id")}")
            if (payment.status != "pending") return@Route Response(409, mapOf("error" to "payment is ${payment.status}"))
            payment.status = "cancelled"
            Response.noContent()
        },
    )
}
