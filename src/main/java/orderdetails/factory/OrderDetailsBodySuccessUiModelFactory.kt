/*
 * Assembles the success body of the order details screen by handing each section to its own
 * factory and bundling the results into one OrderDetailsBodySuccessUiModel. make resolves the
 * order's location once and passes that same value to the post-order actions and to both receipt
 * factories. The status, chat, review, address, help, ads and top-up sections are built from the
 * order, the chat and top-up inputs, and the callbacks the caller supplies. The callbacks are not
 * invoked here; they are passed through for the UI to call later. updateTopUpOrderUiModel rebuilds
 * only the top-up carousel on a model that already exists.
 */
package orderdetails.factory

import location.GetResolvedLocationUseCase
import app.review.ui.CourierChatInfo
import app.review.ui.InformativeBottomSheetUiModel
import orderdetails.model.OrderAddressWrapper
import orderdetails.model.OrderDetailsBodySuccessUiModel
import app.review.ui.OrderUpdateType
import orderdetails.model.ReceiptWrapper
import orderdetails.model.StatusUiModel
import orderdetails.receipt.ReceiptDetailedUiModelFactory
import orderdetails.receipt.ReceiptOverviewUiModelFactory
import ordermodel.Order
import ordermodel.OrderRoute as Route
import model.TopUpOrder as TopUp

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
     * Sections are built one after another, in the order the arguments are written. The whole body
     * is rebuilt on each call, so any change to the order means calling make again.
     */
    suspend fun make(
        updateType: OrderUpdateType,
        order: Order,
        minutesTillDueDate: Long,
        courierChatInfo: CourierChatInfo,
        topUpInformation: TopUp.CarouselInformation,
        onReview: () -> Unit,
        route: Route?,
        subStatusAction: (InformativeBottomSheetUiModel.Type) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
    ): OrderDetailsBodySuccessUiModel {
        // The location is resolved once and shared, so the post-order actions, the receipt
        // overview and the detailed receipt are all built against one value. Resolving it
        // separately for each section could give them differing locations.
        val orderLocation = getResolvedLocationUseCase.execute(order)

        // The courier chat counts as active for every order state except DELIVERED and CANCELLED.
        // For example, a cancelled order gets isOrderActive = false, while any other state gets
        // true.
        return OrderDetailsBodySuccessUiModel(
            orderStatusUiModel = StatusUiModel(
                content = orderStatusUiModelFactory.make(
                    updateType = updateType,
                    order = order,
                    minutesTillDueDate = minutesTillDueDate,
                    route = route,
                    subStatusAction = subStatusAction,
                    deliveryCodeAction = deliveryCodeAction,
                    qrCodeAction = qrCodeAction,
                ),
            ),
            courierChatEntry = courierChatEntryUiModelFactory.make(
                courierChatInfo = courierChatInfo,
                isOrderActive = order.state != Order.State.DELIVERED && order.state != Order.State.CANCELLED,
            ),
            orderReviewUiModel = orderReviewUiModelFactory.makeReviewModel(order),
            orderAddressWrapper = OrderAddressWrapper(
                content = orderAddressUiModelFactory.buildSummary(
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
            helpCenter = helpCenterUiModelFactory.buildHelpSection(order),
            ordersAdsBannerInfo = ordersAdsBannerInfoUiModelFactory.make(order),
            topUpPartnerCarousel = topUpPartnerCarouselFactory.make(
                carouselInformation = topUpInformation,
                moreInfoAction = topUpOrderMoreInfoAction,
                topUpOrderEventViewAction = topUpOrderEventViewAction,
            ),
        )
    }

    /**
     * Only the top-up carousel is rebuilt, for when new carousel information arrives. This avoids
     * re-running the location lookup and the other section factories.
     */
    suspend fun updateTopUpOrderUiModel(
        orderDetailsBodySuccessUiModel: OrderDetailsBodySuccessUiModel,
        topUpInformation: TopUp.CarouselInformation,
        topUpOrderMoreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
    ): OrderDetailsBodySuccessUiModel {
        // copy keeps every other section exactly as it is in the given model. The carousel, with
        // its callbacks, is replaced by a new one built from the new inputs.
        return orderDetailsBodySuccessUiModel.copy(
            topUpPartnerCarousel = topUpPartnerCarouselFactory.make(
                carouselInformation = topUpInformation,
                moreInfoAction = topUpOrderMoreInfoAction,
                topUpOrderEventViewAction = topUpOrderEventViewAction,
            ),
        )
    }
}
