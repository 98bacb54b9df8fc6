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
