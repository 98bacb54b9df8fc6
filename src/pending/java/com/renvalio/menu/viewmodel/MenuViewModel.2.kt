package com.renvalio.menu.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.DisplayBasket
import app.basket.event.ServiceFeeInfoBottomSheet
import app.basket.event.UiEvent
import app.basket.route.BasketUiModel
import app.basket.ui.BasketFlags
import auth2.AuthState
import basket.BrandedCampaign
import basket.DomainMenu
import basketapi.BasketError
import io.BrandedCampaignUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import variation.MenuOverride

class MenuViewModel : ViewModel() {

    // Waits until the user is logged in.
    private fun subscribeToAuthStateProviderFlow() {
        viewModelScope.launch {
            // first stops collecting once a LoggedIn state arrives; if none ever does, the
            // coroutine stays suspended until viewModelScope is cancelled.
            authManager.authState().first { it is AuthState.LoggedIn }
        }
    }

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

    val brandedCampaign: Flow<BrandedCampaignUiModel> =
        brandedCampaignData.map { (brandedCampaign, displayBasketItems, basket) ->
            brandedCampaignUiModelFactory.create(
                brandedCampaign = brandedCampaign,
                displayCampaignItems = displayBasketItems.items,
                currencyCode = basket.details.currencyCode,
                uiEvent = ::dispatchUiEvent,
            )
        }

    /**
     * Each bound reference is created once, so these properties always hand out the same callback
     * object.
     */
    private val navigateToGroupOrder: () -> Unit = ::dispatchNavigateToGroupOrder

    private val onBasketError: (BasketError) -> Unit = ::basketErrorHandler

    private val onUiEvent: (UiEvent) -> Unit = ::dispatchUiEvent
}
