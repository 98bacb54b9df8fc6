/*
 * Defines the checkout values a consent event carries, exposed through abstract accessors so the
 * tracker can read them from any ConsentData. Consent, the one subtype declared here, also names
 * the verification provider.
 */
package app.agecheck

/**
 * Checkout data sent along with an age verification consent event.
 */
sealed class ConsentData {
    /**
     * The fields are private, so reads go through the overridden accessors. Being a data class, it
     * still gets equals, copy and toString over all six fields.
     */
    data class Consent(
        private val partnerId: String,
        private val basketId: String,
        private val basketTotal: Double,
        private val deliveryFee: Double,
        private val serviceFee: Double,
        val provider: ConsentProvider,
    ) : ConsentData() {
        override fun basketId(): String = basketId
        override fun basketTotal(): Double = basketTotal
        override fun deliveryFee(): Double = deliveryFee
        override fun partnerId(): String = partnerId
        override fun serviceFee(): Double = serviceFee

        enum class ConsentProvider(val alias: String) {
            Criipto("criipto for DK")
        }
    }

    abstract fun basketId(): String
    abstract fun basketTotal(): Double
    abstract fun deliveryFee(): Double
    abstract fun partnerId(): String
    abstract fun serviceFee(): Double
}
