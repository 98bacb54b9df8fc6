package events

/** What the customer did on the review form, as its tracker logs it. */
sealed class ReviewFormEvent {
    data class QualityRating(val rating: Int) : ReviewFormEvent()
    data class ServiceRating(val rating: Int) : ReviewFormEvent()
    data class EmojiDeliveryRating(val rating: Int) : ReviewFormEvent()
    data class CommentsFocused(val hasComments: Boolean) : ReviewFormEvent()
}
