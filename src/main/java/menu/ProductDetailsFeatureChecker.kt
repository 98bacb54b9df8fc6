package menu

import app.menu2.ProductDetailsFeature
import storefront.StoreFrontType
import storefront.isSupported

/**
 * Checks product details feature availability for specific storefronts.
 * There's expected behaviour that if feature is disabled for all storeFronts - use case evaluates to false
 * */
internal class ProductDetailsFeatureChecker(
    private val productDetailsInItemSelectorFeature: ProductDetailsFeature
) {

    /**
     * Unsupported storefronts return false without reading the feature flag, so the flag is only
     * read for supported ones.
     */
    suspend fun isEnabledForStoreFront(storeFrontType: StoreFrontType): Boolean {
        return if (isSupported(storeFrontType)) {
            productDetailsInItemSelectorFeature.isFeatureEnabledSafe()
        } else false
    }
}
