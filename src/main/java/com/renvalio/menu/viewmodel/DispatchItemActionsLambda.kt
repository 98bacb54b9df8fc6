/*
 * Passes an item action origin to the view model's items navigator, after deciding whether consent
 * is required. When the origin came from a category, it then tracks a category-select event.
 * CategoryMenuOrigin and DisplayMenuOrigin are two import names for the same type.
 */
package com.renvalio.menu.viewmodel

import app.menu.navigator.ItemsNavigator
import basket.validation.isQuickAddReady
import app.basket.DisplayMenuOrigin as CategoryMenuOrigin
import app.basket.DisplayMenuOrigin
import app.basket.DisplayMenuOriginBase

/**
 * Requires domainMenuData to hold a menu before the call; the non-null assertions throw
 * NullPointerException otherwise.
 */
internal suspend fun dispatchItemActionsLambda(
    origin: DisplayMenuOriginBase,
    viewModel: MenuViewModel,
) {
    // Only vertical item actions go through the sensitive information consent check.
    val isConsentRequired =
        if (origin is DisplayMenuOrigin.DisplayQuickAdd) {
            // basketId is passed as null when there is no basket data yet.
            viewModel.sensitiveInformationConsentDelegate.requiresConsent(
                hasSensitiveInformation = viewModel.domainMenuData.value!!.hasSensitiveInformation,
                isQuickAddReady = origin.isQuickAddReady(),
                basketId = viewModel.basketData.value?.basketId,
            )
        } else {
            false
        }

    viewModel.itemsNavigator(
        ItemsNavigator.Params(
            itemActions = origin,
            dispatchUiEvent = viewModel::dispatchUiEvent,
            isOffline = viewModel.isOffline,
            displayViewItemsUserPrompt = viewModel.displayViewItemsUserPrompt,
            domainMenu = viewModel.domainMenuData.value!!,
            showGridLayout = viewModel.isProductGrid,
            isConsentRequired = isConsentRequired,
            menuOverride = viewModel.menuOverrideData.value,
        )
    )

    // Tracking runs after navigation, and only if the menu is still present at that point.
    if (origin is CategoryMenuOrigin.FromCategory) {
        viewModel.domainMenuData.value?.let {
            // A null menu override is passed to the mapper as is.
            viewModel.menuEventTracker.track(
                viewModel.snowplowProductCategorySelectEventDataMapper.map(
                    it,
                    viewModel.menuOverrideData.value,
                    origin.displayCategory.id,
                    origin.categoryLevel
                )
            )
        }
    }
}
