/*
 * Holds one immutable snapshot of a review form: two ratings, a comment, a delivery time,
 * per-field enabled flags and a progress flag. It also carries change and submit callbacks, which
 * default to no-ops.
 */
package app.review.ui

import events.ReviewFormEvent as FormField
import orders.R

data class ReviewFormUiModel(
    val qualityRating: Float = 0F,
    val experienceRating: Float = 0F,
    val experienceRatingTitle: Int = R.string.orders_review_order_delivery_time,
    val comments: String = "",
    val marketplaceDeliveryTime: DeliveryTime = DeliveryTime.NO_OP,
    val enabledFields: Map<String, Boolean> = emptyMap(),
    val isInProgress: Boolean = false,
    val formInputLimit: Int = 500,
    val onFormValueChanged: (ReviewFormUiModel) -> Unit = ::noOpFormValueChanged,
    val onFieldValueChanged: (FormField) -> Unit = ::noOpFieldValueChanged,
    val onSubmitAction: () -> Unit = ::noOpSubmitAction,
    val showEmojiDeliveryRating: Boolean = false
) {
    /**
     * Each entry pairs a minute value (null for NO_OP) with a position. Positions skip numbers, so
     * they cannot come from the ordinal: FIFTY_MIN has ordinal 7 but position 9.
     */
    enum class DeliveryTime constructor(val value: Int?, val posOnArrayRes: Int) {
        NO_OP(null, 0),
        TEN_MIN(10, 2),
        FIFTEEN_MIN(15, 3),
        TWENTY_MIN(20, 4),
        TWENTY_FIVE_MIN(25, 5),
        THIRTY_MIN(30, 6),
        FORTY_MIN(40, 7),
        FIFTY_MIN(50, 9),
        SIXTY_MIN(60, 10),
        SEVENTY_FIVE_MIN(75, 13),
        NINETY_MIN(90, 14);
    }

    /**
     * These defaults let a model be built without handlers; any events it receives are then
     * ignored.
     */
    companion object {
        private fun noOpFormValueChanged(reviewFormUiModel: ReviewFormUiModel) = Unit

        private fun noOpFieldValueChanged(formField: FormField) = Unit

        private fun noOpSubmitAction() = Unit
    }
}
