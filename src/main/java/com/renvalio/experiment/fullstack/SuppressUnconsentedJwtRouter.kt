/*
 * Chooses, per page type, which of three injected features decides whether unconsented JWT
 * suppression is on, and returns that feature's suspending enabled check.
 */
package com.renvalio.experiment.fullstack

import brand.PageType

class SuppressUnconsentedJwtRouter(
    private val suppressUnconsentedJwtInterceptionSerpFeature: SuppressUnconsentedJwtSerpFeature,
    private val basketSuppressUnconsentedJwtInterceptionFeature: BasketFeature,
    private val menuSuppressUnconsentedJwtInterceptionFeature: MenuFeature,
) {
    /**
     * A when used as a value must cover every case, so with no else branch these three entries are
     * all of PageType. A new entry will not compile until it is given a feature here.
     */
    suspend fun isSuppressionEnabled(key: PageType) = when (key) {
        PageType.BASKET -> basketSuppressUnconsentedJwtInterceptionFeature.isFeatureEnabledSafe()
        PageType.MENU -> menuSuppressUnconsentedJwtInterceptionFeature.isFeatureEnabledSafe()
        PageType.SERP -> suppressUnconsentedJwtInterceptionSerpFeature.isFeatureEnabledSafe()
    }
}
