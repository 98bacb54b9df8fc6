package app.checkout.paypal

/**
 * Where the find-out-more upsell modal is opened from.
 *
 * [remoteQuery] is passed to the membership repository when fetching upsell benefits (see [FindOutMoreUpsellModalUseCase]).
 */
enum class CallingLocation(
    val remoteQuery: String,
) {
    /**
     * Each value is sent as the membership query, so renaming one changes the request.
     */
    CHECKOUT("checkout-modal"),
    BASKET("basket-modal"),
    PLUS_HUB("plus-hub"),
}
