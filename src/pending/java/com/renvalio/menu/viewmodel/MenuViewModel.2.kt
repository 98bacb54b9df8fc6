/*
 * Turns menu and basket flows into UI-facing flows for the basket view and branded campaigns. Each
 * property maps an upstream flow through a factory or use case. Map runs its block lazily, once
 * per upstream emission and separately for each collector. Callbacks are passed as references to
 * this view model's own handlers, so quantity changes, removals and UI events raised by the built
 * models come back here.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.ViewModel
import app.basket.DisplayBasket
import app.basket.event.ServiceFeeInfoBottomSheet
import app.basket.event.UiEvent
import app.basket.route.BasketUiModel
import app.basket.ui.BasketFlags
import basket.BrandedCampaign
import basket.DomainMenu
import io.BrandedCampaignUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import variation.MenuOverride

/**
 * Every shown property is a flow derived from another flow, with no mutable state of its own.
 */
class MenuViewModel : ViewModel() {

    /**
     * Rebuilt on every menuBasketInfo emission, and the feature flags are read again each time, so
     * a flag change shows on the next emission.
     */
    val basketUiModel: Flow<BasketUiModel> =
        menuBasketInfo.map { info ->
            basketUiModelFactory.create(
                info.basket,
                info.menuItems,
                info.menu.restaurantId,
                ::onIncreaseQuantity,
                ::onDecreaseQuantity,
                ::onRemoveItem,
                info.menu.bottomSheet == ServiceFeeInfoBottomSheet,
                info.deliveryInfo,
                BasketFlags(
                    menuViewModelFeatures.isBasketRedesignEnabled(),
                    menuViewModelFeatures.isBasketOffersEnabled(),
                    menuViewModelFeatures.isBasketUpsellEnabled(),
                ),
            )
        }

    /**
     * Every menu-and-basket emission calls the use case again with the same auctionId.
     */
    val brandedItems: Flow<BrandedCampaign> =
        menuAndBasket.map { getBrandedItemsUseCase(it, auctionId) }

    /**
     * Each emission is destructured into campaign, display basket items and basket. Only the items
     * list of the second is passed on, and the currency code is read from the basket details.
     */
    val brandedCampaign: Flow<BrandedCampaignUiModel> =
        brandedCampaignData.map { (brandedCampaign, displayBasketItems, basket) ->
            brandedCampaignUiModelFactory.create(
                brandedCampaign = brandedCampaign,
                displayCampaignItems = displayBasketItems.items,
                currencyCode = basket.details.currencyCode,
                uiEvent = ::dispatchUiEvent,
            )
        }
}
