package orderstatus

/**
 * Where an order stands, as the order tracker reports it. The status mappers and the visibility
 * use cases branch on it.
 */
enum class OrderStatus {
    AWAITING_PAYMENT,
    PRE_ORDER_PENDING,
    PROCESSING,
    UNKNOWN,
    ACCEPTED,
    DUE_DATE_CHANGED,
    DUE_DATE_DELAYED,
    ASSIGNING_DRIVER,
    DRIVER_ASSIGNED,
    DRIVER_AT_RESTAURANT,
    ON_ITS_WAY,
    DRIVER_AT_CUSTOMER,
    ORDER_READY,
    ASSUMED_COMPLETED,
    COMPLETED,
    DELIVERED,
    CANCELED,
    DECLINED;

    companion object {
        /**
         * Reads the server's status text ("On its way", "ON_ITS_WAY", "Cancelled"...); "Placed", the orchestrator's
         * first step, is PROCESSING (as ordermodel.Order.statusOf reads it); other text is UNKNOWN.
         */
        fun of(status: String?): OrderStatus {
            val key = status.orEmpty().replace(" ", "").replace("_", "").uppercase().replace("CANCELLED", "CANCELED")
                .let { if (it == "PLACED") "PROCESSING" else it }
            return entries.firstOrNull { it.name.replace("_", "") == key } ?: UNKNOWN
        }
    }
}
