package features

import com.renvalio.experiment.fullstack.Feature

/**
 * The menu view model's feature checks: whether a category opens its own screen, and whether the
 * group order's basket is shown on the menu. Each check asks its feature when called.
 */
class MenuViewModelFeatures(
    private val categoryScreenFeature: Feature,
    private val valviVanBasketFeature: Feature,
) {
    suspend fun isCategoryScreenEnabled(): Boolean = categoryScreenFeature.isFeatureEnabledSafe()

    suspend fun isValviVanBasketEnabled(): Boolean = valviVanBasketFeature.isFeatureEnabledSafe()
}
