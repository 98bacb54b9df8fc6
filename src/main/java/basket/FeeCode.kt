package basket

/** The codes a checkout line carries: a benefit, the delivery fee, a membership. */
enum class FeeCode(val value: String) {
    BENEFIT("BENEFIT"),
    DELIVERY_FEE("DELIVERY_FEE"),
    MEMBERSHIP("MEMBERSHIP"),
}
