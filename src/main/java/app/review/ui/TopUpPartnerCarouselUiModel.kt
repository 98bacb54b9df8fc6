package app.review.ui

/** The carousel of restaurants to top an order up from: its header, the partners' cards, and what its first view reports. */
data class TopUpPartnerCarouselUiModel(
    val header: TopUpHeaderUiModel,
    val partnerList: List<DomainSearchScreenState>,
    val onViewAction: () -> Unit,
)
