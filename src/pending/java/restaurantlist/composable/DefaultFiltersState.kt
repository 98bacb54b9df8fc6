/*
 * Supplies a FiltersUiState with an empty summary and lists and both booleans false.
 */
package restaurantlist.composable

import com.renvalio.serp.cuisinesfilters.ui.composable.DisplaySummary

fun createDefaultFiltersState() = FiltersUiState(
    DisplaySummary.empty(),
    emptyList(),
    emptyList(),
    false,
    false,
    emptyList(),
    emptyList(),
)
