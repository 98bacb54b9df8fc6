package ordermodel

/**
 * An order as the live notification follows it.
 */
data class Order(
    val id: String,
    val restaurantName: String,
    val state: State,
) {
    /**
     * The steps of an order, in the order they happen; CANCELLED ends it early.
     */
    enum class State { PLACED, CONFIRMED, ON_ITS_WAY, DELIVERED, CANCELLED }
}
