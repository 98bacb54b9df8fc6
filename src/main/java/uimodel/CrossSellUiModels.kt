package uimodel

import app.basket.BadgeLayout
import app.basket.BrandedCrossSell
import app.basket.CrossSell
import app.menu.CrossSellItem
import com.renvalio.analytics.carousel.CarouselItem
import text.LocalizedText

/** One recommended item of the basket's cross-sell carousel, as shown. */
data class CrossSellItemUiModel(
    val displayPrice: String,
    val customQuantity: String,
    val isItemAvailable: Boolean,
    val formattedInitialInfo: List<LocalizedText>?,
)

/** The basket's cross-sell carousel: its items as shown, in the basket's display mode. */
data class CrossSellUiModel(
    val crossSell: CrossSell,
    val items: List<CrossSellItemUiModel>,
    val displayMode: BadgeLayout,
)

/** The cross-sell carousel with what a tap on an item and the carousel's impressions do. */
data class CrossSellUiState(
    val crossSellUiModel: CrossSellUiModel,
    val onItemClick: (CrossSellItem) -> Unit,
    val onCarouselAction: (items: List<CarouselItem>, conversationId: String, componentId: String) -> Unit,
)

/** One item of a brand's cross-sell carousel, as shown; names and descriptions show on all items or none. */
data class CrossSellItemUiState(
    val displayPrice: String,
    val customQuantity: String,
    val isItemAvailable: Boolean,
    val showItemName: Boolean,
    val showItemDescription: Boolean,
    val formattedInitialInfo: List<LocalizedText>?,
)

/** A brand's cross-sell carousel: its items as shown, in the basket's display mode. */
data class BrandedCrossSellUiState(
    val brandedCrossSell: BrandedCrossSell,
    val items: List<CrossSellItemUiState>,
    val displayMode: BadgeLayout,
)

/** A tapped item of a brand's carousel, and whether it has options to choose before it is added. */
data class CrossSellInCarousel(val item: CrossSellItem, val isComplexItem: Boolean)

/** The brand's cross-sell carousel with what a tap on an item and the carousel's impressions do. */
data class BrandedCrossSellState(
    val crossSellUiState: BrandedCrossSellUiState,
    val onItemClick: (CrossSellInCarousel) -> Unit,
    val onCarouselAction: (items: List<CarouselItem>, conversationId: String, componentId: String) -> Unit,
)

/** The cross-sell sheet: its carousel, the brand's carousel (each may be absent) and its two buttons. */
data class CrossSellScreenState(
    val crossSellState: CrossSellUiState?,
    val brandedCrossSellState: BrandedCrossSellState?,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
)
