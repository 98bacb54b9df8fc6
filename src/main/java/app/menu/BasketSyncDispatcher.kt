package app.menu

import app.basket.event.SyncResult

/**
 *   Responsible for displaying views based on data from
 *   [SyncResult].
 *   View Presenter.
 */
class BasketSyncDispatcher {

    /**
     * Makes exactly one view call per sync result and touches nothing else on the view.
     */
    fun dispatchBasketSync(view: BasketSyncView, basketSync: SyncResult) {
        when (basketSync) {
            SyncResult.Complete -> view.showBasketSynced()
            SyncResult.Failed -> view.showBasketSyncPending()
            else -> Unit
        }
    }
}
