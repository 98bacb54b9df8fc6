package lm

/**
 * Decides what the main screen opens when it becomes ready: on the first run of the screen, the
 * live order when there is one.
 */
class MainScreenBehaviour(
    private val liveOrderId: suspend () -> String?,
) {
    suspend fun process(isFirstTimeInApp: Boolean): ReadyResult {
        if (!isFirstTimeInApp) return ReadyResult.None
        return liveOrderId()?.let { ReadyResult.OpenOrder(orderId = it) } ?: ReadyResult.None
    }
}
