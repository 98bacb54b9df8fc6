package ordermodel

/** What an order's notification stream delivers. */
sealed class OrderNotificationEvent {
    data class Message(val message: Any) : OrderNotificationEvent()
}

/** A message about an order: its status changed at [time] (ms). */
data class OrderMessage(val type: Type, val time: Long, val order: Order) {
    enum class Type { STATUS, DETAILS, ROUTE }
}
