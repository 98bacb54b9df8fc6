package app.basket.event

/**
 * Only SyncStarted carries data, defaulting to OTHER; other results are singletons.
 */
sealed class SyncResult {
    data object SyncNoop : SyncResult()
    data class SyncStarted(val type: SyncType = SyncType.OTHER) : SyncResult()
    data object SyncComplete : SyncResult()
    data object SyncFailed : SyncResult()
    data object SyncNotFound : SyncResult()
    data object SyncReplay : SyncResult()
}
