package orderhistory.model

import android.content.Context
import androidx.annotation.StringRes

/** Who delivers an order: the platform's own delivery, or a takeaway shown only by its menu. */
enum class OrderType { JUST_EAT, TAKEAWAY }

/** A status line: a string resource, with [text] as its format argument when there is one. */
data class OrderStatusUiModel(@StringRes val res: Int, val text: String? = null)

/** Legacy: rating above, review and reorder buttons below. Current: the rating in the bottom area. */
sealed class ReviewState {
    data object Legacy : ReviewState()
    data object Current : ReviewState()
}

/** Which of the review and reorder buttons a legacy bottom area shows. */
enum class ActionsLayout { ReorderOnly, ReviewOnly, Both, None }

data class BasketUiModel(val itemCount: Int, val price: String)

/** One card of the order history: a live order, or a completed one. */
sealed class OrderHistoryItemUiModel {
    abstract val id: String
    abstract val restaurantName: String
    abstract val imageUrl: String
    abstract val placeholderUrl: String
    abstract val orderType: OrderType
    abstract val isReviewed: Boolean
    abstract val basket: BasketUiModel
    abstract val action: (Context, Int) -> Unit

    /** The kind of card, for the list's content types. */
    val type: String get() = javaClass.simpleName

    data class Live(
        override val id: String,
        override val restaurantName: String,
        override val imageUrl: String,
        override val placeholderUrl: String,
        override val orderType: OrderType,
        override val isReviewed: Boolean,
        override val basket: BasketUiModel,
        override val action: (Context, Int) -> Unit,
        val timestamp: String,
        val status: OrderStatusUiModel,
    ) : OrderHistoryItemUiModel()

    data class Completed(
        override val id: String,
        override val restaurantName: String,
        override val imageUrl: String,
        override val placeholderUrl: String,
        override val orderType: OrderType,
        override val isReviewed: Boolean,
        override val basket: BasketUiModel,
        override val action: (Context, Int) -> Unit,
        val status: OrderStatusUiModel,
        val message: String,
        val rating: Rating?,
        val reviewState: ReviewState,
        val reviewId: String,
        val ratingSection: RatingSection,
        val actionsLayout: ActionsLayout,
        val onReorder: (Context, Int) -> Unit,
    ) : OrderHistoryItemUiModel() {
        data class Rating(val value: Float)

        sealed class ReviewRatingState {
            data object Hidden : ReviewRatingState()
            data object Prompt : ReviewRatingState()
            data class Rated(val rating: Rating) : ReviewRatingState()
        }

        data class RatingSection(val state: ReviewRatingState, val isVisible: Boolean)
    }
}
