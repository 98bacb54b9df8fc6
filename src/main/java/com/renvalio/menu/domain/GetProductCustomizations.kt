/*
 * Decides whether a menu item gets customization recommendations. If it does, it fetches them from
 * the repository and keeps only entries whose variation matches one of the item's online
 * variations. Non-complex items, non-restaurant storefronts and a false feature check each return
 * null before any repository call. A repository error also yields null.
 */
package com.renvalio.menu.domain

import app.basket.DisplayItemSelectorItem
import app.menu2.MenuItemCustomisationRecommendationsFeature
import basket.ProductCustomizations
import com.renvalio.menu.network.model.ProductCustomizationsVariation
import menu.repository.ProductRepository
import result.Either
import storefront.StoreFrontType

class GetProductCustomizations(
    private val productRepository: ProductRepository,
    private val menuItemCustomisationRecommendationsFeature: MenuItemCustomisationRecommendationsFeature,
) {

    private fun isVariationSelected(
        variation: ProductCustomizationsVariation,
        item: DisplayItemSelectorItem,
    ): Boolean {
        // Matching needs both the same id and isOffline false, so an offline item variation with a
        // matching id is ignored.
        return item.variations.any { it.id == variation.id && !it.isOffline }
    }

    private fun filterCustomizations(
        domainCustomizations: ProductCustomizations?,
        item: DisplayItemSelectorItem,
    ): ProductCustomizations? {
        if (domainCustomizations == null) return null
        val filteredList = domainCustomizations.customizations
            .filter { isVariationSelected(it.variation, item) }
        // copy keeps the other fields; if no variation matches, the result holds an empty list
        // rather than null.
        return domainCustomizations.copy(customizations = filteredList)
    }

    suspend operator fun invoke(item: DisplayItemSelectorItem): ProductCustomizations? {
        // The checks run in order, so the feature check runs only for complex restaurant items.
        when {
            !item.isComplex -> return null
            item.storeFrontType != StoreFrontType.RESTAURANT -> return null
            !menuItemCustomisationRecommendationsFeature.isFeatureEnabledSafe() -> return null
        }

        return when (val result = productRepository.getCustomizations(item.restaurantId, item.itemId)) {
            is Either.MembershipsError -> null
            is Either.MembershipsSuccess -> filterCustomizations(result.data, item)
        }
    }
}
