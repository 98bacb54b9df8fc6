/*
 * Decides whether the menu shows a grid view and keeps the set of allowed partners that this
 * decision depends on. isGridViewEnabled reduces the set to a single partner check and passes it,
 * along with the other flags, to GridViewEligibility. requestAllowSetUpdate raises a consumable
 * event asking for the set, and updateAllowSet stores the answer.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import app.basket.event.AllowSetUpdateRequest
import app.menu2.MenuEnableAllowedRestaurantsFeature
import com.renvalio.menu.model.mapper.GridViewEligibility
import events.ConsumableEvent

class GridViewAllowedRestaurantsManager(
    private val menuEnableAllowedRestaurantsFeature: MenuEnableAllowedRestaurantsFeature,
    private val isGridViewEnabledForRestaurant: GridViewEligibility
) {

    fun isGridViewEnabled(
        allowSet: Set<String>?,
        partnerId: String?,
        isRestaurant: Boolean?,
        hasManyCategoryImages: Boolean?
    ): Boolean {
        val restaurantInAllowSet = isPartnerAllowed(allowSet, partnerId)
        return isGridViewEnabledForRestaurant.shouldShowGridView(
            isRestaurant,
            restaurantInAllowSet,
            hasManyCategoryImages
        )
    }

    /**
     * Returns false when partnerId or allowSet is null, so a set that has not been loaded yet
     * counts as not allowed.
     */
    private fun isPartnerAllowed(
        allowSet: Set<String>?,
        partnerId: String?
    ) = partnerId != null && allowSet?.contains(partnerId) == true

    fun requestAllowSetUpdate(
        allowedGridRestaurantsData: MutableLiveData<Set<String>>,
        updateAllowSetEvent: MutableLiveData<ConsumableEvent<AllowSetUpdateRequest>>
    ) {
        // A request is raised only while the feature is enabled and no set has been stored; once
        // updateAllowSet writes a value, later calls do nothing.
        if (menuEnableAllowedRestaurantsFeature.isFeatureEnabled() && allowedGridRestaurantsData.value == null) {
            updateAllowSetEvent.value = ConsumableEvent(AllowSetUpdateRequest)
        }
    }

    fun updateAllowSet(
        allowSet: Set<String>,
        allowSetLiveData: MutableLiveData<Set<String>>
    ) {
        allowSetLiveData.value = allowSet
    }
}
