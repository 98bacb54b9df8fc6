package app.basket.event

import basketdata.BasketError

/**
 * Only BasketErrorNotFound maps to NotFound; every other error becomes Failed.
 */
fun BasketError.toSyncResult(): SyncResult =
    when (this) {
        BasketError.BasketErrorNotFound -> SyncResult.NotFound
        else -> SyncResult.Failed
    }
