package ordermodel

/**
 * An order: what the history, the details and the live notification show of it.
 */
data class Order(
    val id: String,
    val restaurantName: String,
    val state: State,
    val restaurantId: String = "",
    val restaurantLogoUrl: String = "",
    val restaurantImageUrl: String = "",
    val placedAt: String = "",
    val itemCount: Int = 0,
    private val payment: PaymentDetails = PaymentDetails(0.0, "", null),
    val rating: Int? = null,
    val reviewId: String = id,
) {
    /**
     * The steps of an order, in the order they happen; CANCELLED ends it early.
     */
    enum class State { PLACED, CONFIRMED, ON_ITS_WAY, DELIVERED, CANCELLED }

    data class PaymentDetails(val total: Double, val currency: String, private val dueDate: String?) {
        fun dueDate(): String? = dueDate
    }

    fun paymentDetails(): PaymentDetails = payment

    fun isDeliveredOrder(): Boolean = state == State.DELIVERED

    /** A live order (not yet delivered or cancelled) gets status updates. */
    fun notificationKey(): NotificationKey =
        NotificationKey(id, isPubNubEnabled = state != State.DELIVERED && state != State.CANCELLED)

    companion object {
        /** Reads the server's status text ("Placed", "On its way", "ON_ITS_WAY"...) as a State. */
        fun stateOf(status: String): State {
            val key = status.replace(" ", "").replace("_", "").uppercase()
            return State.values().firstOrNull { it.name.replace("_", "") == key } ?: State.PLACED
        }
    }
}

/** Which order's updates to follow, and whether it has any. */
data class NotificationKey(val orderId: String, val isPubNubEnabled: Boolean)

/** The status of an order as last read from the server. */
data class OrderStatus(val orderId: String, val state: Order.State, val updatedAt: String)

/** The way from the restaurant to the customer. */
data class OrderRoute(val orderId: String, val waypoints: List<Waypoint>) {
    data class Waypoint(val latitude: Double, val longitude: Double)
}

/** An order's top-up (an amount still to pay). */
data class TopUpOrder(val orderId: String, val amount: Double, val dueDate: String?)
