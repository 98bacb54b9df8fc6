/*
 * Builds the buttons shown under a finished order, or null when none apply. When the status allows
 * ordering again, the only button is try elsewhere, which tracks the canceled order and opens that
 * screen. Otherwise it may offer a review button, when the status is reviewable and the review is
 * leavable and not yet done, and a reorder button, when the visibility use case allows it. Each
 * action takes a Context, so logging and navigation happen only on tap.
 */
package orderdetails.factory

import analytics.OrderDetailsEventLogger
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.review.ui.PostOrderActionsUiModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import location.ResolvedLocation
import ordermodel.Order
import model.OrderFeedback
import ordermodel.OrderStatusInfo as OrderStatusDetails
import orders.usecase.OrderAgainVisibilityUseCase
import orders.usecase.OrderMapNavigator
import ordersui.R
import tracking.CanceledOrderEventTracker
import tracking.ReorderEventTracker
import utils.OrderStatusUtils
import javax.inject.Inject
import ordershared.R as SharedR
import pie.R as PieR

class PostOrderActionsUiModelFactory @Inject constructor(
    private val navigator: OrderDetailsNavigator,
    private val orderAgainNavigationUseCase: OrderMapNavigator,
    private val orderAgainVisibilityUseCase: OrderAgainVisibilityUseCase,
    private val orderStatusUtils: OrderStatusUtils,
    private val orderDetailsEventLogger: OrderDetailsEventLogger,
    private val reorderEventTracker: ReorderEventTracker,
    private val canceledOrderEventTracker: CanceledOrderEventTracker
) {
    suspend fun make(
        order: Order,
        onReview: () -> Unit,
        resolvedLocation: ResolvedLocation?,
    ): PostOrderActionsUiModel? {
        val allowedActions = if (order.orderStatus.isOrderAgainAllowed()) {
            listOf(order.makeTryElsewhereButton(resolvedLocation))
        } else {
            val reviewButton = order.makeReviewButton(onReview)
            // listOfNotNull drops any button whose takeIf failed, so review stays before reorder
            // and the list may be empty. For example, an already reviewed order with reorder
            // allowed yields only reorder, which then becomes the primary action.
            listOfNotNull(
                reviewButton.takeIf { order.orderStatus.canLeaveReview(order.review) },
                order.makeReorderButton(resolvedLocation).takeIf {
                    orderAgainVisibilityUseCase(order)
                },
            )
        }

        // The first button is shown as the primary action, the rest as secondary ones
        val uiActions = allowedActions.mapIndexed { index, buttonData ->
            if (index == 0) {
                // Only the primary action carries an icon, so the review icon shows only when
                // review comes first.
                PostOrderActionsUiModel.PostOrderAction.PrimaryAction(
                    label = buttonData.label,
                    action = buttonData.action,
                    icon = buttonData.icon,
                )
            } else {
                PostOrderActionsUiModel.PostOrderAction.SecondaryAction(
                    label = buttonData.label,
                    action = buttonData.action,
                )
            }
        }
        // No buttons means no section at all, rather than an empty model.
        val postOrderActionsUiModel = if (uiActions.isEmpty()) {
            null
        } else {
            PostOrderActionsUiModel(
                uiActions,
            )
        }
        return postOrderActionsUiModel
    }

    /**
     * The action records the reorder with both the tracker and the logger before navigating with
     * the order and the location.
     */
    private fun Order.makeReorderButton(
        resolvedLocation: ResolvedLocation?
    ) = ButtonData(
        label = R.string.orders_button_reorder,
        action = { context ->
            reorderEventTracker.onReorder(this)
            orderDetailsEventLogger.logAction(this)
            orderAgainNavigationUseCase.navigate(
                context = context,
                order = this,
                resolvedLocation = resolvedLocation
            )
        },
        icon = null,
    )

    private fun Order.makeReviewButton(
        onReview: () -> Unit,
    ) = ButtonData(
        label = SharedR.string.orders_leave_review_button,
        action = { _ -> onReview() },
        icon = PieR.drawable.ic_pie_restaurant_review,
    )

    /**
     * All three checks must pass: orderStatusUtils must call the status reviewable, and the review
     * must be leavable and not yet reviewed.
     */
    private fun OrderStatusDetails.canLeaveReview(review: OrderFeedback): Boolean =
        orderStatusUtils.isReviewable(status) && review.isLeavable && !review.isReviewed

    private fun OrderStatusDetails.isOrderAgainAllowed(): Boolean =
        orderStatusUtils.isOrderAgainAllowed(status)

    private fun Order.makeTryElsewhereButton(
        resolvedLocation: ResolvedLocation?
    ) = ButtonData(
        label = SharedR.string.orders_try_elsewhere_button,
        action = { context ->
            canceledOrderEventTracker.track(this)
            navigator.navigateToTryElsewhere(context, this, resolvedLocation)
        },
        icon = null,
    )

    /**
     * Holds a button until make decides whether it is primary or secondary; icon is null for the
     * reorder and try-elsewhere buttons.
     */
    private data class ButtonData(
        @StringRes val label: Int,
        val action: (Context) -> Unit,
        @DrawableRes val icon: Int?,
    )
}
