package app.checkout.state

/** The delivery options offered at checkout: none while the checkout offers no delivery benefit. */
sealed class DeliveryOptionsData {
    data object Unavailable : DeliveryOptionsData()

    /**
     * The free-delivery choices beside the delivery fee ([price], in pounds): the customer's
     * free-delivery [voucher] with the [membership] it may add, or the one-time [oneTimePurchases].
     */
    data class Available(
        val voucher: VoucherState?,
        val hasMembershipOption: Boolean,
        val price: Double,
        val membership: MembershipDetails? = null,
        val isSelectable: Boolean = true,
        val oneTimePurchases: List<OneTimePurchase>? = null,
    ) : DeliveryOptionsData()

    /** The options offered, the delivery fee's own option and the discount on it, when any. */
    data class Loaded(val items: List<Option>, val fee: Option?, val feeDiscount: FeeDiscount?) : DeliveryOptionsData()

    /** An option's text and whether a discount took its price down. */
    data class Option(val text: text.LocalizedText, val isDiscounted: Boolean)

    /** A discount on the fee: the conditions it asks and whether the order meets them. */
    data class FeeDiscount(val conditions: List<String>, val isApplied: Boolean)
}
