package app.payments.status

/** How a natively polled payment ended, by the id that checkout reads back. */
enum class NativePollingStatus(val id: String) {
    SUCCESS("success"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
}
