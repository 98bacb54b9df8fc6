/*
 * Builds the help section of order details and handles taps on its call to action. The title,
 * body, button text and icon are each chosen by one feature flag, which is read again on every
 * call, so one build uses a consistent resource set. The click lambda captures the order and, when
 * invoked with a Context, logs and tracks the tap before routing to either the full order chat or
 * the simple one.
 */
package orderdetails.factory

import android.content.Context
import app.orders.mapbanner.OrdersOpenHelpCenterChatFromOrderFeature
import app.review.ui.HelpSectionUiModel
import app.routing.IntentRouter
import helpchat.OrderChatRequest
import helpchat.OrderChatRequestSimple
import helpcenter.HelpCenterEventLogger
import ordermodel.Order
import utils.OrderStatusUtils
import tracking.OrderDetailsEventTracker

internal class HelpCenterSectionFactory(
    private val navigator: IntentRouter,
    private val orderStatusUtils: OrderStatusUtils,
    private val helpCenterEventLogger: HelpCenterEventLogger,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val ordersOpenHelpCenterChatFromOrderFeature: OrdersOpenHelpCenterChatFromOrderFeature,
) {

    /**
     * Nothing is logged or navigated at build time; all of that waits until the lambda is invoked
     * with the caller's Context.
     */
    fun buildHelpSection(order: Order) =
        HelpSectionUiModel(
            titleResId = helpTitleRes(),
            bodyResId = helpTextRes(),
            callToActionResId = helpButtonTextRes(),
            ctaIconResId = helpButtonIconRes(),
            onCallToActionClick = { handleHelpClick(order, it) },
        )

    private fun isChatbotEnabled(): Boolean = ordersOpenHelpCenterChatFromOrderFeature.isFeatureEnabled()

    private fun helpButtonTextRes() =
        if (isChatbotEnabled()) {
            orders.R.string.orders_label_help_chatbot_button_text
        } else {
            orders.R.string.orders_label_help_button
        }

    private fun helpButtonIconRes(): Int =
        if (isChatbotEnabled()) {
            pie.R.drawable.img_pie_missing_item_3_large
        } else {
            pie.R.drawable.img_pie_help_small
        }

    private fun helpTextRes() =
        if (isChatbotEnabled()) {
            orders.R.string.orders_label_help_chatbot_text
        } else {
            orders.R.string.orders_label_help_text
        }

    private fun helpTitleRes() =
        if (isChatbotEnabled()) {
            orders.R.string.orders_label_help_chatbot_title
        } else {
            orders.R.string.orders_label_help_title
        }

    private fun handleHelpClick(
        order: Order,
        context: Context,
    ) {
        // This logging runs before the flag check, so it happens on both paths and records the
        // order's status by the name OrderStatusUtils gives it.
        helpCenterEventLogger.logHelpClicked(orderStatusUtils.getStatusName(order.orderStatus.status))
        // The flag is read at tap time rather than at build time, so the chosen route follows the
        // flag's current value.
        if (ordersOpenHelpCenterChatFromOrderFeature.isFeatureEnabled()) {
            orderDetailsEventTracker.trackHelpChatClick(order)
            // The full request carries the id, order number and fulfilment type, and the simple
            // request below carries only the id.
            navigator.navigate(context, OrderChatRequest(order.id, order.orderNumber, order.fulfilment.type))
        } else {
            orderDetailsEventTracker.trackHelpClick(order)
            navigator.navigate(context, OrderChatRequestSimple(order.id))
        }
    }
}
