/*
 * Fetches extra product information and maps it to a ProductInfoState, or returns null when there
 * is nothing to show. The fetch happens only when the MENU_PRODUCT_MORE_INFO flag is on and the
 * item is a product details item. A repository error also gives null, so callers cannot tell a
 * failed fetch from the feature being off.
 */
package com.renvalio.menu.domain

import productinfo.state.ProductInfoState
import app.featureflags.CheckoutFeatureKey
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import productinfo.mapper.DisplayProductInfoMapper
import kotlinx.coroutines.withContext
import productinfo.repository.ProductInfoRepository
import result.Either
import dispatchers.CoroutineDispatchers

class GetDisplayProductInfo(
    private val productInfoRepository: ProductInfoRepository,
    private val displayProductInfoMapper: DisplayProductInfoMapper,
    private val dispatchers: CoroutineDispatchers,
    private val featureFlagManager: FeatureFlagManager
) {

    suspend operator fun invoke(restaurantId: String, productId: String, isProductDetailsItem: Boolean): ProductInfoState? {
        if (
            featureFlagManager
                .isEnabled(CheckoutFeatureKey.MENU_PRODUCT_MORE_INFO)
                && isProductDetailsItem
        ) {
            // Both the repository call and the mapping run on the io dispatcher before the result
            // returns to the caller's context.
            return withContext(dispatchers.io) {
                when (
                    val response = productInfoRepository.fetchProductInfo(
                        restaurantId = restaurantId,
                        productId = productId
                    )
                ) {
                    is Either.MembershipsError -> null
                    is Either.MembershipsSuccess -> {
                        displayProductInfoMapper.mapToDisplayProductInfo(response.data)
                    }
                }
            }
        } else {
            return null
        }
    }
}
