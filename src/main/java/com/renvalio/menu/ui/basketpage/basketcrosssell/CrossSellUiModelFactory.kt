/*
 * Builds the CrossSellUiState for the regular, non-branded cross-sell section of a DisplayBasket,
 * and returns null when the basket has none. Each item's price is formatted, and its availability
 * comes from the injected checker, which is given the item's quantity-restriction entry. Each
 * item's info line comes from its name and ingredients. The returned state carries click and
 * carousel callbacks that wrap item data in events and pass them to dispatchUiEvent, so the caller
 * decides how those events are handled.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import app.menu.CrossSellItem
import app.basket.DisplayBasket
import com.renvalio.menu.domain.EmptyBasketChecker
import app.basket.event.AppEvent
import app.basket.event.EditCrossSellItemInBasketEvent
import app.basket.event.TrackSnowplowCrossSellImpressionEvent
import formatter.InitialInfoFormatter
import javax.inject.Inject
import money.MoneyFormatter
import productinfo.DepositType
import text.LocalizedText
import uimodel.CrossSellItemUiModel
import uimodel.CrossSellUiModel
import uimodel.CrossSellUiState

class CrossSellUiModelFactory @Inject constructor(
    private val moneyFormatter: MoneyFormatter,
    private val isGroupQuantityRestrictionReached: EmptyBasketChecker,
    private val initialProductInfoFormatterRevamp: InitialInfoFormatter,
) {

    /**
     * Returns one entry per item in the same order, which lets createUiModel pair entries with
     * items by index below.
     */
    private fun formatCrossSellItems(crossSellItems: List<CrossSellItem>): List<List<LocalizedText>> {
        val fields = listOf(
            DepositType.CaloriesAndServings,
            DepositType.Deposit
        )
        return crossSellItems.map {
            initialProductInfoFormatterRevamp.format(
                name = it.name,
                ingredients = it.ingredients,
                requiredFields = fields
            )
        }
    }

    fun createUiModel(
        displayBasket: DisplayBasket,
        dispatchUiEvent: (event: AppEvent) -> Unit
    ): CrossSellUiState? {
        val crossSell = displayBasket.crossSell ?: return null
        val formattedInitialInfos = formatCrossSellItems(crossSell.crossSellItems)

        // Unlike the branded factory, this one gives items no name or description flags, and
        // customQuantity always starts empty.
        return CrossSellUiModel(
            crossSell = crossSell,
            items = crossSell.crossSellItems.mapIndexed { index, item ->
                CrossSellItemUiModel(
                    displayPrice = moneyFormatter.format(item.price),
                    customQuantity = "",
                    isItemAvailable = isGroupQuantityRestrictionReached(
                        crossSell.quantityRestrictionStatesLookup[item.productId]
                    ),
                    formattedInitialInfo = formattedInitialInfos.getOrNull(index),
                )
            },
            displayMode = displayBasket.crossSellDisplayMode,
        ).run {
            // The click callback takes isComplexItem from the clicked item itself. The carousel
            // callback reports impressions for the given items together with their conversation
            // and component ids.
            CrossSellUiState(
                crossSellUiModel = this,
                onItemClick = { crossSellItem ->
                    EditCrossSellItemInBasketEvent(
                        restaurantId = displayBasket.restaurantId,
                        productId = crossSellItem.productId,
                        parentId = crossSellItem.parentId,
                        variationType = crossSellItem.variationType,
                        conversationId = crossSellItem.conversationId,
                        isComplexItem = crossSellItem.isComplexItem,
                    ).run(dispatchUiEvent)
                },
                onCarouselAction = { carouselItems, conversationId, componentId ->
                    dispatchUiEvent(
                        TrackSnowplowCrossSellImpressionEvent(carouselItems, conversationId, componentId)
                    )
                },
            )
        }
    }
}
