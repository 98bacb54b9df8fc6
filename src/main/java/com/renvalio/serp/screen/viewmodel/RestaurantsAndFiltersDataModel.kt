package com.renvalio.serp.screen.viewmodel

import app.restaurant.Filter
import filters.FilterItem
import sorting.SortOrder

/** The view model's restaurants and filters merged in one value ([SerpViewModel.restaurantsAndFiltersResult]). */
typealias RestaurantsAndFiltersDataModel = SerpViewModel.RestaurantsAndFilters

/** The restaurants' result of the merged value. */
val RestaurantsAndFiltersDataModel.resource: ResourceState<FilterData>? get() = restaurants

/** The results' refinement state (sort order, delivery mode), from the restaurants' data. */
val RestaurantsAndFiltersDataModel.filter: FilterData? get() = restaurants?.data

/** The order the results are sorted in. */
val FilterData.sortOrder: SortOrder get() = sortingType

/** The refinements the results offer: their cuisines, those selected marked, the others counting the restaurants that serve them. */
val FilterSource.refineFilters: List<FilterItem>
    get() = carouselFilterApplicableList.map {
        FilterItem(Filter.FilterId(it.id), it.name, it.name.lowercase(), if (it.id in filters) Filter.FilterBadge.FilterType else Filter.FilterBadge.Count(it.restaurantCount))
    }
