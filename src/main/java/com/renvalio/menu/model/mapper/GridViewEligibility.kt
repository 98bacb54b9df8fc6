package com.renvalio.menu.model.mapper

import menufeatures.GridViewForSelectedRestaurantsFeature

/**
 * Null flags count as false. The feature flag is read only when all other conditions pass.
 */
class GridViewEligibility(
    private val menuEnableGridViewForSelectedRestaurantsFeature: GridViewForSelectedRestaurantsFeature
) {

    /**
     * Rules:
     *   a. Restaurant is in the list for which grid view is applicable
     *   b. Restaurant has more than one category image
     *   c. Grid view feature is enabled
     **/
    fun shouldShowGridView(
        isRestaurant: Boolean?,
        isPartnerAllowed: Boolean,
        hasManyCategoryImages: Boolean?
    ) = isRestaurant == true
            && isPartnerAllowed
            && hasManyCategoryImages == true
            && menuEnableGridViewForSelectedRestaurantsFeature.isFeatureEnabled()
}
