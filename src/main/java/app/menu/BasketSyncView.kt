/*
 * Display contract for whether the basket has synced or is still pending.
 */
package app.menu

interface BasketSyncView {
    fun showBasketSynced()

    fun showBasketSyncPending()
}
