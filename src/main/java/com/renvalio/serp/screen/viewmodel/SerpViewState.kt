package com.renvalio.serp.screen.viewmodel

import restaurantlist.composable.FiltersResult
import restaurantlist.composable.SerpResult

/** The search results screen's view state, as the restaurant list's layout reads it. */
object SerpViewState {
    /** The results' state (status, data, error) as [SerpViewModel.restaurantsResult] publishes it. */
    typealias ResourceState = com.renvalio.serp.screen.viewmodel.ResourceState<FilterData>

    /** The results as the list lays them out, with the filters its header and tiles offer. */
    data class RestaurantsAndFilters(val restaurants: SerpResult, val filters: FiltersResult?)
}
