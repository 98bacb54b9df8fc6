package orders.config

/**
 * The country's settings for its orders: where a customer reports a wrong map (none when the country takes no reports),
 * and the feedback campaigns of an accepted order, a delivered order and the confirmation (none configured in the build).
 */
class CountryOrdersConfig(val mapFeedbackUrl: String?) {
    fun usabillaOrderAccepted(): String? = null

    fun usabillaOrderDelivered(): String? = null

    fun usabillaConfirmation(): String? = null
}
