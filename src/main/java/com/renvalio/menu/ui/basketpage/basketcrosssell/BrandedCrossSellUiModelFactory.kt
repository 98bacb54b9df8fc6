/*
 * Turns the branded cross-sell section of a DisplayBasket into a BrandedCrossSellState for the
 * basket screen, or returns null when the basket has none. Each item gets a formatted price, an
 * availability flag from the injected checker and a formatted info line built from its name and
 * ingredients. The items share display flags that are computed once across the whole list. Item
 * clicks and carousel actions are wrapped in events and sent through the dispatchUiEvent callback
 * the caller provides, so this class keeps no state of its own.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import app.menu.CrossSellItem
import app.basket.DisplayBasket
import com.renvalio.menu.domain.EmptyBasketChecker
import app.basket.event.AppEvent
import app.basket.event.EditBrandedCrossSellItemInBasketEvent
import app.basket.event.LogCarouselActionEvent
import formatter.InitialInfoFormatter
import javax.inject.Inject
import money.MoneyFormatter
import productinfo.DepositType
import text.LocalizedText
import uimodel.BrandedCrossSellState
import uimodel.BrandedCrossSellUiState
import uimodel.CrossSellItemUiState

class BrandedCrossSellUiModelFactory @Inject constructor(
    private val moneyFormatter: MoneyFormatter,
    private val isGroupQuantityRestrictionReached: EmptyBasketChecker,
    private val initialProductInfoFormatterRevamp: InitialInfoFormatter,
) {

    /**
     * Produces one formatted list per item, in input order, limited to the calories-and-servings
     * and deposit fields; an empty input gives an empty result.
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
    ): BrandedCrossSellState? {
        val brandedCrossSell = displayBasket.brandedCrossSell ?: return null
        val formattedInitialInfos = formatCrossSellItems(brandedCrossSell.crossSellItems)
        // The formatted list has one entry per item, so this is true whenever there is at least
        // one item.
        val showItemNames = formattedInitialInfos.isNotEmpty()
        // A single non-blank description turns descriptions on for every item: with descriptions
        // "" and "Spicy", both items get true.
        val showItemDescriptions = brandedCrossSell.crossSellItems.any { it.description.isNotBlank() }
        return BrandedCrossSellUiState(
            brandedCrossSell = brandedCrossSell,
            items = brandedCrossSell.crossSellItems.mapIndexed { index, item ->
                CrossSellItemUiState(
                    displayPrice = moneyFormatter.format(item.price),
                    customQuantity = "",
                    isItemAvailable = isGroupQuantityRestrictionReached(
                        brandedCrossSell.quantityRestrictionStatesLookup[item.productId]
                    ),
                    showItemName = showItemNames,
                    showItemDescription = showItemDescriptions,
                    formattedInitialInfo = formattedInitialInfos.getOrNull(index)
                )
            },
            displayMode = displayBasket.crossSellDisplayMode,
        ).run {
            BrandedCrossSellState(
                crossSellUiState = this,
                onItemClick = { crossSellInCarousel ->
                    val item = crossSellInCarousel.item
                    EditBrandedCrossSellItemInBasketEvent(
                        restaurantId = displayBasket.restaurantId,
                        productId = item.productId,
                        parentId = item.parentId,
                        variationType = item.variationType,
                        conversationId = item.conversationId,
                        isComplexItem = crossSellInCarousel.isComplexItem,
                        position = item.position,
                    ).run(dispatchUiEvent)
                },
                onCarouselAction = { carouselAction, conversationId, componentId ->
                    dispatchUiEvent(
                        LogCarouselActionEvent(carouselAction, conversationId, componentId)
                    )
                }
            )
        }
    }
}
