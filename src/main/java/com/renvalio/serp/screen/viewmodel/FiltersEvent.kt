package com.renvalio.serp.screen.viewmodel

/**
 * Whether the filters or the sorting of the search results changed since the screen last handled
 * it: the screen scrolls back to the top of the list once for each [Changed].
 */
sealed interface FiltersEvent {
    data object Unchanged : FiltersEvent

    data object Changed : FiltersEvent
}

fun filtersOrSortingChanged(): FiltersEvent = FiltersEvent.Changed

fun noNewFiltersOrSortingApplied(): FiltersEvent = FiltersEvent.Unchanged

fun filtersOrSortingUnchanged(): FiltersEvent = FiltersEvent.Unchanged

/** The event of filters or sorting the customer has just applied. */
object FiltersStates {
    fun newlyApplied(): FiltersEvent = FiltersEvent.Changed
}

/** The "other categories" link of the filters: tapped (scroll to them once) and handled. */
object FiltersState {
    fun scrollToOtherCategoriesClicked(): FiltersEvent = FiltersEvent.Changed

    fun scrollToOtherCategoriesHandled(): FiltersEvent = FiltersEvent.Unchanged
}
