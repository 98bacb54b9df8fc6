package paystate

/** Why the checkout service rejected an order, by the reason [code] it answers. */
enum class ComposeErrorCode(val code: String) {
    TOTALS_DO_NOT_MATCH("TOTALS_DO_NOT_MATCH"),
    UNFULFILLABLE("UNFULFILLABLE"),
    DUPLICATE("DUPLICATE"),
    PAYMENT_REFUSED("PAYMENT_REFUSED"),
    INELIGIBLE("INELIGIBLE"),
    UNKNOWN("UNKNOWN"),
}
