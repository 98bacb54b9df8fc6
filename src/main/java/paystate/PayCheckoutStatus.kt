package paystate

/** The state of a placed order's payment, by the lowercase [code] the checkout service answers. */
enum class PayCheckoutStatus(val code: String) {
    AWAITING_ACTION("awaiting_action"),
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    FAILED("failed"),
}
