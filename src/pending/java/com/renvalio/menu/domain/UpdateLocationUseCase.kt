/*
 * Replaces the menu query's location with the most recent search and returns the query unchanged
 * when there is none. The postcode is always taken from the search, while the coordinates are kept
 * only if the search passes isValid.
 */
package com.renvalio.menu.domain

import com.renvalio.location.api.model.domain.RecentSearch
import locationutils.isValid
import logging.MenuLogger
import menuquery.LatLng
import app.basket.MenuQuery
import recentsearch.GetMostRecentSearchUseCase
import menu.ui.util.SearchLocationMapper

class UpdateLocationUseCase(
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val searchTypeResolver: SearchLocationMapper,
    private val menuLogger: MenuLogger
) {

    suspend operator fun invoke(menuQuery: MenuQuery) : MenuQuery {
        val recentSearch = getMostRecentSearchUseCase()
        if (recentSearch == null) {
            menuLogger.log("Recent search is null")
            return menuQuery
        }
        // The search location type is resolved with a fixed true argument.
        return menuQuery.copy(
            locationInfo = menuQuery.locationInfo.copy(
                searchLocationType = searchTypeResolver.toSearchLocationType(true),
                postcode = recentSearch.postcode,
                latLng = recentSearch.toLatLng()
            )
        )
    }

    /**
     * Invalid coordinates give a null latLng rather than a LatLng.
     */
    private fun RecentSearch.toLatLng(): LatLng? =
        if (isValid()) LatLng(latitude, longitude) else null
}
