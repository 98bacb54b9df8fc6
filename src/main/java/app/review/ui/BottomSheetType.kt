package app.review.ui

/** The sheet an order's details show over the page; Nothing shows none. */
sealed class BottomSheetType {
    object Nothing : BottomSheetType()
    object InAppReview : BottomSheetType()
    object OrderReviewForm : BottomSheetType()
    object FindOutMore : BottomSheetType()
    object DeliveryCode : BottomSheetType()
    object ActionBottomSheet : BottomSheetType()
    object BrandSignup : BottomSheetType()
    object TopUpInfo : BottomSheetType()
}
