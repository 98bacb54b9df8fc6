/*
 * Turns orders and paging load states into the order history screen's models.
 * OrderHistoryItemUiModelFactory maps each Order to a live or a completed card, formats its price
 * and status text, and wires its taps to tracking and to the reorder callback.
 * OrderHistoryUiModelFactory picks the screen state from the refresh load state and the order
 * count, and every error state it builds has a retry button that calls the onRetry it is given.
 */
package uifactories

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import java.text.NumberFormat
import java.util.Currency
import model.OrderErrorCode
import model.OrderHistoryUiState
import orderhistory.model.ActionsLayout
import orderhistory.model.BasketUiModel
import orderhistory.model.OrderHistoryItemUiModel
import orderhistory.model.OrderHistoryItemUiModel.Completed.Rating
import orderhistory.model.OrderHistoryItemUiModel.Completed.RatingSection
import orderhistory.model.OrderHistoryItemUiModel.Completed.ReviewRatingState
import orderhistory.model.OrderStatusUiModel
import orderhistory.model.OrderType
import orderhistory.model.ReviewState
import ordermodel.Order
import orders.R
import orders.tracking.OrderHistoryTracking

/**
 * Builds the history's cards from orders: a live card while the order runs, else a completed one,
 * whose "Reorder" runs [reorder].
 */
class OrderHistoryItemUiModelFactory(private val tracking: OrderHistoryTracking, private val reorder: (android.content.Context, Order) -> Unit) {

    /**
     * The card type follows the order's notification key: Live when isPubNubEnabled, otherwise
     * Completed. Both share the basket summary and an open action that only tracks the view click.
     */
    fun createItemUiModel(order: Order): OrderHistoryItemUiModel {
        val basket = BasketUiModel(order.itemCount, price(order))
        val open: (android.content.Context, Int) -> Unit = { _, _ -> tracking.trackViewOrderClick() }
        return if (order.notificationKey().isPubNubEnabled) {
            // The timestamp keeps the first 16 characters of placedAt with T swapped for a space,
            // so a yyyy-MM-ddTHH:mm:ss value reads yyyy-MM-dd HH:mm.
            OrderHistoryItemUiModel.Live(
                id = order.id, restaurantName = order.restaurantName, imageUrl = order.restaurantLogoUrl,
                placeholderUrl = order.restaurantImageUrl, orderType = OrderType.JUST_EAT, isReviewed = false,
                basket = basket, action = open, timestamp = order.placedAt.take(16).replace('T', ' '), status = status(order.state),
            )
        } else {
            val delivered = order.isDeliveredOrder()
            val rating = order.rating?.let { Rating(it.toFloat()) }
            OrderHistoryItemUiModel.Completed(
                id = order.id, restaurantName = order.restaurantName, imageUrl = order.restaurantLogoUrl,
                placeholderUrl = order.restaurantImageUrl, orderType = OrderType.JUST_EAT, isReviewed = rating != null,
                basket = basket, action = open, status = status(order.state), message = order.placedAt.take(10),
                rating = rating, reviewState = ReviewState.Current, reviewId = order.reviewId,
                ratingSection = RatingSection(
                    state = when {
                        // An existing rating wins over the prompt, and only delivered, unrated
                        // orders prompt. The section shows only for delivered orders, and the
                        // actions are None when undelivered, Both when unrated and ReorderOnly
                        // when rated.
                        rating != null -> ReviewRatingState.Rated(rating)
                        delivered -> ReviewRatingState.Prompt
                        else -> ReviewRatingState.Hidden
                    },
                    isVisible = delivered,
                ),
                actionsLayout = if (!delivered) ActionsLayout.None else if (rating == null) ActionsLayout.Both else ActionsLayout.ReorderOnly,
                onReorder = { context, position -> tracking.trackReorderClick(position, order); reorder(context, order) },
            )
        }
    }

    /**
     * Uses the default locale's currency format and switches to the payment's currency code when
     * Currency.getInstance accepts it. An unknown code is swallowed by runCatching, so the
     * locale's own currency stays.
     */
    private fun price(order: Order): String {
        val payment = order.paymentDetails()
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(payment.currency) }
        return format.format(payment.total)
    }

    /**
     * Every Order.State has a branch, because this when is an expression with no else.
     */
    private fun status(state: Order.State) = OrderStatusUiModel(
        when (state) {
            Order.State.PLACED -> R.string.orders_status_placed
            Order.State.CONFIRMED -> R.string.orders_status_confirmed
            Order.State.ON_ITS_WAY -> R.string.orders_status_on_its_way
            Order.State.DELIVERED -> R.string.orders_status_delivered
            Order.State.CANCELLED -> R.string.orders_status_cancelled
        },
    )
}

/** Reads the paging state as the history's state: the skeleton, the list, or an error to retry. */
class OrderHistoryUiModelFactory {

    /**
     * Checks run in order: the skeleton only for a refresh that is loading during the initial
     * load, then a refresh error, then an empty list once loading stops. Anything else, including
     * a later refresh in flight, shows the content.
     */
    fun create(
        combinedLoadStates: CombinedLoadStates,
        ordersCount: Int,
        isInitialLoading: Boolean,
        onRetry: () -> Unit,
    ): OrderHistoryUiState {
        val refresh = combinedLoadStates.refresh
        return when {
            refresh is LoadState.Loading && isInitialLoading -> OrderHistoryUiState.Loading
            refresh is LoadState.Error -> {
                // A cause that isn't an OrderErrorCauseException gives a null code and falls
                // through to the generic error texts.
                val code = (refresh.error as? OrderErrorCauseException)?.errorCode
                val model = when (code) {
                    OrderErrorCode.NO_INTERNET -> OrderHistoryUiState.ErrorModel(
                        R.string.orders_error_no_internet_title, R.string.orders_error_no_internet_description,
                    )
                    OrderErrorCode.NOT_LOGGED_IN_ORDER_HISTORY_LIST -> OrderHistoryUiState.ErrorModel(
                        R.string.orders_error_not_logged_in_title, R.string.orders_error_not_logged_in_description,
                    )
                    else -> OrderHistoryUiState.ErrorModel(R.string.orders_error_title, R.string.orders_error_description)
                }
                OrderHistoryUiState.Error(model, OrderHistoryUiState.ErrorButton(R.string.orders_button_retry)) { onRetry() }
            }
            // Zero orders after a finished refresh reuses the error state, with the empty-list
            // texts and a retry button.
            refresh is LoadState.NotLoading && ordersCount == 0 -> OrderHistoryUiState.Error(
                OrderHistoryUiState.ErrorModel(R.string.orders_empty_title, R.string.orders_empty_description),
                OrderHistoryUiState.ErrorButton(R.string.orders_button_retry),
            ) { onRetry() }
            else -> OrderHistoryUiState.Content
        }
    }
}
