package app.review.ui

/** The restaurant brands whose newsletter an order's details offer, by the brand key the order's restaurant carries. */
enum class Brand(val brandId: String) {
    KFC("kfc"),
    GREGGS("greggs");

    companion object {
        fun fromKey(key: String): Brand? = entries.firstOrNull { it.brandId.equals(key, ignoreCase = true) }
    }
}
