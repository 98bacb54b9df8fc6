package orderdetails.factory

import location.GetResolvedLocationUseCase
import orderdetails.model.CourierChatInfo
import app.review.ui.InformativeBottomSheetUiModel
import orderdetails.model.OrderAddressWrapper
import orderdetails.model.OrderDetailsBodySuccessUiModel
import orderdetails.model.OrderUpdateType
import orderdetails.model.ReceiptWrapper
import orderdetails.model.StatusUiModel
import orderdetails.receipt.ReceiptDetailedUiModelFactory
import orderdetails.receipt.ReceiptOverviewUiModelFactory
import orders.Order
import orders.Route
import orders.TopUp

/**
 * Builds the success body of the order details screen by handing the same order to each section
 * factory.
 */
internal class OrderDetailsBodySuccessUiModelFactory(
    private val orderStatusUiModelFactory: OrderStatusUiModelFactory,
    private val orderReviewUiModelFactory: OrderReviewUiModelFactory,
    private val orderAddressUiModelFactory: OrderSummarySectionFactory,
    private val postOrderActionsUiModelFactory: PostOrderActionsUiModelFactory,
    private val receiptOverviewUiModelFactory: ReceiptOverviewUiModelFactory,
    private val receiptDetailedUiModelFactory: ReceiptDetailedUiModelFactory,
    private val helpCenterUiModelFactory: HelpCenterSectionFactory,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val courierChatEntryUiModelFactory: CourierChatEntryUiModelFactory,
    private val ordersAdsBannerInfoUiModelFactory: OrdersAdsBannerInfoUiModelFactory,
    private val topUpPartnerCarouselFactory: TopUpPartnerCarouselFactory,
) {
    /**
     * Every section is rebuilt from the one order passed in. Each callback is wired into the
     * section that owns that action.
     */
    suspend fun make(
        updateType: OrderUpdateType,
        order: Order,
        minutesTillDueDate: Long,
        courierChatInfo: CourierChatInfo,
        topUpInformation: TopUp.Information,
        onReview: () -> Unit,
        route: Route,
        subStatusAction: (InformativeBottomSheetUiModel.Action) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
    ): OrderDetailsBodySuccessUiModel {
        // Resolved once and shared by post-order actions, the receipt overview and the detailed
        // receipt. All three then use the same location, and the use case runs once per build.
        val orderLocation = getResolvedLocationUseCase.execute(order)

        return OrderDetailsBodySuccessUiModel(
            orderStatusUiModel = StatusUiModel(
                content = orderStatusUiModelFactory.make(
                    orderUpdateType = updateType,
                    order = order,
                    minutesRemaining = minutesTillDueDate,
                    onRouteToRestaurants = route,
                    onTrackDelivery = subStatusAction,
                    seeDeliveryCodeAction = deliveryCodeAction,
                    seeQrCodeAction = qrCodeAction,
                ),
            ),
            courierChatEntry = courierChatEntryUiModelFactory.make(
                courierChatInfo = courierChatInfo,
                isPhoneOrderingEnabled = order.details.isPhoneOrderingEnabled,
            ),
            orderReviewUiModel = orderReviewUiModelFactory.make(order),
            orderAddressWrapper = OrderAddressWrapper(
                content = orderAddressUiModelFactory.make(
                    order = order,
                ),
            ),
            postOrderActionsUiModel = postOrderActionsUiModelFactory.make(
                order = order,
                onReview = onReview,
                resolvedLocation = orderLocation,
            ),
            receiptOverviewWrapper = ReceiptWrapper(
                content = receiptOverviewUiModelFactory.make(order, orderLocation),
            ),
            receiptDetailedWrapper = ReceiptWrapper(
                content = receiptDetailedUiModelFactory.make(
                    order = order,
                    resolvedLocation = orderLocation,
                ),
            ),
            helpCenter = helpCenterUiModelFactory.make(order),
            ordersAdsBannerInfo = ordersAdsBannerInfoUiModelFactory.make(order),
            topUpPartnerCarousel = topUpPartnerCarouselFactory.make(
                topUpOrderUiModel = topUpInformation,
                topUpOrderMoreInfoAction = topUpOrderMoreInfoAction,
                topUpEventViewAction = topUpOrderEventViewAction,
            ),
        )
    }

    /**
     * Rebuilds only the top-up carousel, so new top-up information can be shown without resolving
     * the location again or rebuilding other sections. The carousel factory gets the same
     * arguments as in make, so both paths give the same carousel for the same input.
     */
    suspend fun updateTopUpOrderUiModel(
        orderDetailsBodySuccessUiModel: OrderDetailsBodySuccessUiModel,
        topUpInformation: TopUp.Information,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
    ): OrderDetailsBodySuccessUiModel {
        // Every other section is carried over unchanged from the given model.
        return orderDetailsBodySuccessUiModel.copy(
            topUpPartnerCarousel = topUpPartnerCarouselFactory.make(
                topUpOrderUiModel = topUpInformation,
                topUpOrderMoreInfoAction = topUpOrderMoreInfoAction,
                topUpEventViewAction = topUpOrderEventViewAction,
            ),
        )
    }
}
