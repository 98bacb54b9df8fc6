/*
 * Builds the order-tracking status model shown on the order details screen from an Order, its
 * optional route and the minutes left until it is due. The public make call first resolves which
 * info bottom sheet the sub-status tap should open, logging a status change on status updates. It
 * then returns either the cancellation subtitle, for cancelled or declined orders, or a full
 * Status with due time, progress steps, delivery code and QR code parts. The factory is stateful:
 * it keeps the last logged status info, so one instance should serve one tracked order stream to
 * keep status logging deduplicated.
 */
package orderdetails.factory

import analytics.OrderStatusTrackingEventLogger
import app.pie.PieDrawableIds
import app.review.ui.DeliveryCodeUiModel
import app.review.ui.EmojiRatingSize
import app.review.ui.InformativeBottomSheetUiModel
import app.review.ui.OrderUpdateType as UpdateType
import deliveryui.R
import ordermodel.Order
import ordermodel.OrderRoute
import ordermodel.OrderStatusInfo
import fulfilment.FulfilmentType as ServiceType
import tracking.DeliveryCodeEventTracker
import features.OrdersDeliveryCodeFeature
import features.PooledOrderUiFeature
import orderstate.OrderStatusReason as CancelReason
import orderstatus.OrderStatus
import utils.OrderStatusUtils

class OrderStatusUiModelFactory(
    private val orderStatusEstimatedDueTimeFactory: OrderStatusEstimatedDueTimeFactory,
    private val orderStatusProgressStatusFactory: OrderStatusProgressStatusFactory,
    private val orderStatusCancelledUiModelFactory: OrderCancelledSubtitleFactory,
    private val qrCodeUiModelFactory: QrCodeUiModelFactory,
    private val orderStatusTrackingEventLogger: OrderStatusTrackingEventLogger,
    private val ordersDeliveryCodeFeature: OrdersDeliveryCodeFeature,
    private val pooledOrderUiFeature: PooledOrderUiFeature,
    private val orderStatusUtils: OrderStatusUtils,
    private val deliveryCodeEventTracker: DeliveryCodeEventTracker
) {

    /**
     * Last status info passed to the status-change logger, compared by equality so that repeated
     * updates carrying the same status are logged only once per factory instance.
     */
    private var lastStatusInfo: OrderStatusInfo? = null

    /**
     * Returns null unless all three hold: the status asks to show the code, the fulfilment has a
     * code, and the feature flag passed in is on.
     */
    private fun makeDeliveryCodeModel(currentOrder: Order, deliveryCodeFeatureEnabled: Boolean): DeliveryCodeUiModel? {
        val deliveryCode = currentOrder.fulfilment.deliveryCode
        val shouldShowCode = currentOrder.orderStatus.showDeliveryCode

        if (!shouldShowCode || deliveryCode == null || !deliveryCodeFeatureEnabled) {
            return null
        }
        // Tracked every time the model is built, with no dedup, so each refresh that shows the
        // code fires this event again.
        deliveryCodeEventTracker.track(currentOrder, testVariant = false)
        return DeliveryCodeUiModel(
            R.string.orders_delivery_code_value,
            deliveryCode,
            iconResId = PieDrawableIds.ic_pie_alert_info_info_circle
        )
    }

    private fun resolveSubStatusType(
        isGroceryStorefront: Boolean,
        isPooled: Boolean,
        route: OrderRoute?
    ): InformativeBottomSheetUiModel.Type {
        return when {
            // The pooled sheet needs a route and the pooled UI flag; a pooled order with a null
            // route or the flag off falls through to the grocery or default sheet.
            isPooled && route != null && pooledOrderUiFeature.isFeatureEnabled() ->
                pooledSubStatusType(route)
            isGroceryStorefront -> InformativeBottomSheetUiModel.Type.MARKETPLACE_GROCERY_ORDER_INFO
            else -> InformativeBottomSheetUiModel.Type.MARKETPLACE_ORDER_INFO_BOTTOM_SHEET
        }
    }

    /**
     * Both branches pick the same sheet type; only an ORDER_STATUS update also feeds the
     * status-change logger.
     */
    private fun resolveUpdatedSubStatusType(
        updateType: UpdateType,
        order: Order,
        route: OrderRoute?
    ) = when (updateType) {
        UpdateType.ORDER_STATUS -> {
            trackStatusChange(order.id, order.orderStatus)
            resolveSubStatusType(
                isGroceryStorefront = order.isGroceryStorefront,
                isPooled = order.orderStatus.isPooled,
                route = route
            )
        }
        else -> resolveSubStatusType(
            isGroceryStorefront = order.isGroceryStorefront,
            isPooled = order.orderStatus.isPooled,
            route = route
        )
    }

    /**
     * A route carrying more than one order, for example 2, gives the "another order" sheet; a
     * route with 1 or 0 orders gives the "your order" sheet.
     */
    private fun pooledSubStatusType(route: OrderRoute): InformativeBottomSheetUiModel.Type =
        if (route.orders.size > 1) {
            InformativeBottomSheetUiModel.Type.POOLED_ORDER_INFO_ANOTHER_ORDER
        } else {
            InformativeBottomSheetUiModel.Type.POOLED_ORDER_INFO_YOUR_ORDER
        }

    // Logs the status only when it differs from the last one logged
    private fun trackStatusChange(orderId: String, statusInfo: OrderStatusInfo?) {
        if (statusInfo != null && lastStatusInfo != statusInfo) {
            orderStatusTrackingEventLogger.logStatusChange(orderId, statusInfo)
            lastStatusInfo = statusInfo
        }
    }

    /**
     * These callbacks only log that the code was shown; the navigation itself comes from the
     * deliveryCodeAction and qrCodeAction lambdas that make passes in.
     */
    private fun createActions(): EmojiRatingSize.Status.Actions =
        EmojiRatingSize.Status.Actions(
            transitToDeliveryCodeAction = { orderStatusTrackingEventLogger.logDeliveryCodeShown() },
            transitToQrCodeAction = { orderStatusTrackingEventLogger.logQrCodeShown() },
        )

    suspend fun make(
        updateType: UpdateType,
        order: Order,
        minutesTillDueDate: Long,
        route: OrderRoute?,
        subStatusAction: (InformativeBottomSheetUiModel.Type) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit
    ): EmojiRatingSize {
        // Resolved before the cancelled check, so an ORDER_STATUS update is logged even when the
        // order turns out to be cancelled or declined.
        val updatedSubStatusType = resolveUpdatedSubStatusType(
            updateType = updateType,
            order = order,
            route = route
        )
        val orderStatusInfo = order.orderStatus
        val orderStatus = orderStatusInfo.status
        // Hidden statuses and ORDER_READY are both shown as a tracker error.
        val isTrackerError = orderStatusUtils.isHiddenStatus(orderStatus) || orderStatus == OrderStatus.ORDER_READY
        val isExpedited = order.isExpedited
        // Expedited is reported only for collection orders; an expedited delivery order yields
        // false.
        val collectExpedited = isExpedited && order.fulfilment.type == ServiceType.COLLECTION
        return if (orderStatus == OrderStatus.CANCELED || orderStatus == OrderStatus.DECLINED) {
            orderStatusCancelledUiModelFactory.createSubtitle(
                CancelReason.from(orderStatusInfo.cancellationReason),
                order.restaurantName
            )
        } else {
            EmojiRatingSize.Status(
                estimatedDueTime = orderStatusEstimatedDueTimeFactory.make(order, minutesTillDueDate),
                progressSteps = orderStatusProgressStatusFactory.createProgressSteps(order, route) {
                    // The sheet type is fixed when make runs, so a tap opens the sheet for the
                    // state at build time, not at tap time.
                    subStatusAction(updatedSubStatusType)
                },
                isTrackerError = isTrackerError,
                actions = createActions(),
                transitToDeliveryCode = deliveryCodeAction,
                transitToQrCode = qrCodeAction,
                deliveryCodeInfoUiModel = makeDeliveryCodeModel(order, ordersDeliveryCodeFeature.isFeatureEnabled()),
                qrCodeInfoUiModel = qrCodeUiModelFactory.make(order),
                isExpedited = collectExpedited
            )
        }
    }
}
