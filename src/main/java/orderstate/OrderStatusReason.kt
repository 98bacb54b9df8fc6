package orderstate

/** Why an order was cancelled or declined, as the order tracker reports it. */
enum class OrderStatusReason {
    RESTAURANT_REJECTED,
    SYSTEM_CANCELED,
    RESTAURANT_CANCELED,
    RESTAURANT_DECLINED,
    DRIVER_UNAVAILABLE,
    CUSTOMER_ABSENT,
    CUSTOMER_CANCELED,
    CUSTOMER_DECLINED,
    RESTAURANT_BUSY,
    CUSTOMER_UNREACHABLE,
    UNKNOWN;

    companion object {
        /** Reads the tracker's reason text ("Restaurant busy", "RESTAURANT_BUSY", "cancelled"...); other text is UNKNOWN. */
        fun from(reason: String?): OrderStatusReason {
            val key = reason.orEmpty().replace(" ", "").replace("_", "").uppercase().replace("CANCELLED", "CANCELED")
            return entries.firstOrNull { it.name.replace("_", "") == key } ?: UNKNOWN
        }
    }
}
