package com.renvalio.serp.screen.viewmodel

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filtermodel.RefineState

/** The filters part of the search results screen, published by [SerpViewModel.filtersResult]. */
data class FilterSource(
    val carouselFilterApplicableList: List<DisplayCuisineType>,
    val filters: List<String>,
    val activeSpendGuide: Boolean,
    val isFilterScreenOpen: Boolean,
    val isRefineEnabledAndFilteredSearchQueryExecuted: RefineState?,
    val allCuisineNamesOnPageLowerCase: List<String>,
    val scrollToOtherCategories: FiltersEvent,
)
