package lm

/**
 * What the main screen does once it is ready.
 */
sealed interface ReadyResult {
    data class OpenOrder(val orderId: String) : ReadyResult

    data object None : ReadyResult
}
