package logging

/** What a sent review held, as its tracker logs it. */
sealed class ReviewEvent {
    data class Quality(val rating: Int) : ReviewEvent()
    data class Delivery(val rating: Int) : ReviewEvent()
    data class DeliveryLegacy(val rating: Int) : ReviewEvent()
    data class Comments(val hasComments: Boolean) : ReviewEvent()
}
