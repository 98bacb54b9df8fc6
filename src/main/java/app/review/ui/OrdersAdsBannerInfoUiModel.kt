package app.review.ui

/** What the ads banner on an order's details hands the ads placement: where it shows, who ordered what. */
data class OrdersAdsBannerInfoUiModel(
    val placementId: String,
    val accountId: String,
    val consumerEmail: String?,
    val consumerName: String?,
    val restaurantId: String,
    val orderItemUniqueCode: String,
    val orderId: String,
    val firstItemId: String?,
    // The order's total and how it was paid, as the ads placement is sent them.
    val amount: String = "",
    val paymentType: String? = null,
)
