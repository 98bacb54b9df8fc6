package dispatcher

/** What the basket hands to the checkout: the checkout it opens. */
data class DispatcherData(
    val checkoutId: String,
)
