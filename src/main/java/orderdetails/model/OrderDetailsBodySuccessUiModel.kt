package orderdetails.model

import app.review.ui.CourierChatEntryUiModel
import app.review.ui.EmojiRatingSize
import app.review.ui.HelpSectionUiModel
import app.review.ui.OrderReviewUiModel
import app.review.ui.OrdersAdsBannerInfoUiModel
import app.review.ui.PostOrderActionsUiModel
import app.review.ui.TopUpPartnerCarouselUiModel
import summary.DisplaySummary

/**
 * The sections under an order's details header, each built from the same order; a section the
 * order does not have is null. The empty model stands until the order has loaded.
 */
data class OrderDetailsBodySuccessUiModel(
    val orderStatusUiModel: StatusUiModel? = null,
    val courierChatEntry: CourierChatEntryUiModel? = null,
    val orderReviewUiModel: OrderReviewUiModel? = null,
    val orderAddressWrapper: OrderAddressWrapper? = null,
    val postOrderActionsUiModel: PostOrderActionsUiModel? = null,
    val receiptOverviewWrapper: ReceiptWrapper? = null,
    val receiptDetailedWrapper: ReceiptWrapper? = null,
    val helpCenter: HelpSectionUiModel? = null,
    val ordersAdsBannerInfo: OrdersAdsBannerInfoUiModel? = null,
    val topUpPartnerCarousel: TopUpPartnerCarouselUiModel? = null,
)

/** The order's status section: its progress steps, or the cancelled or loading state. */
data class StatusUiModel(val content: EmojiRatingSize)

/** The order's address section: where it is delivered, or where it is collected. */
data class OrderAddressWrapper(val content: DisplaySummary)

/** A receipt of the order, the short overview or the detailed one. */
data class ReceiptWrapper(val content: model.RestaurantsAndFilters)
