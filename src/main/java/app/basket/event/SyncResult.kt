package app.basket.event

/**
 * Only Started carries data, defaulting to OTHER; other results are singletons.
 */
sealed class SyncResult {
    data object NoOp : SyncResult()
    data class Started(val type: SyncType = SyncType.OTHER) : SyncResult()
    data object Complete : SyncResult()
    data object Failed : SyncResult()
    data object NotFound : SyncResult()
    data object Replay : SyncResult()
}
