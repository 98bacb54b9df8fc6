package app.basket.event

/** The reference number a member typed for sharing their balance with the group (null when cleared). */
data class ReferenceNumberEvent(val referenceNumber: String?) : BasketState
