package codes

/** A membership benefit's type, by the [value] the checkout options answer. */
enum class BenefitType(val value: String) {
    UNLIMITED_FREE_DELIVERY("UNLIMITED_FREE_DELIVERY"),
}

/** What a delivery option sells, by the product [value] the checkout options answer. */
enum class ProductType(val value: String) {
    SUBSCRIPTION("SUBSCRIPTION"),
    MEMBERSHIP("MEMBERSHIP"),
    DELIVERY_FEE("DELIVERY_FEE"),
    MEMBERSHIP_EXTENSION("MEMBERSHIP_EXTENSION"),
}
