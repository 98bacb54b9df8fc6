package app.basket.event

import errors.BasketError

/**
 * Only BasketNotFound maps to SyncNotFound; every other error becomes SyncFailed.
 */
fun toSyncResult(basketError: BasketError): SyncResult =
    when (basketError) {
        BasketError.BasketNotFound -> SyncResult.SyncNotFound
        else -> SyncResult.SyncFailed
    }
