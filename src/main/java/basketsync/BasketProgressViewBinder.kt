package basketsync

import app.basket.event.SyncResult

/** Binds a basket sync's result: a finished sync gives success feedback, a failed one failure feedback. */
class BasketProgressViewBinder {
    fun bind(listener: BasketSyncFeedbackListener, syncResult: SyncResult) {
        when (syncResult) {
            is SyncResult.Started, SyncResult.NoOp, SyncResult.Replay -> Unit
            SyncResult.Complete -> listener.performSyncSuccessFeedback()
            else -> listener.performSyncFailedFeedback()
        }
    }
}
