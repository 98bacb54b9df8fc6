package basketsync

/** Told how a basket sync ended, to give the customer feedback of it. */
interface BasketSyncFeedbackListener {
    fun performSyncFailedFeedback()

    fun performSyncSuccessFeedback()
}
