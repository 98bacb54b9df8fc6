/*
 * Renders one cuisine as a selectable text filter. It takes the key, display name and selection
 * flag from a DisplayCuisineType, passes them to TextFilter, and never shows a count.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import extensions.bindArguments
import app.restaurant.FilterId
import app.restaurant.VerticalId

/**
 * position and selectedVerticalId are not drawn. They go only to bindArguments, with the vertical
 * ID wrapped in VerticalId.
 */
@Composable
fun CuisineFilter(
    position: Int,
    cuisineType: DisplayCuisineType,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (filter: FilterId, verticalId: VerticalId, position: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    TextFilter(
        filterId = cuisineType.key,
        filterName = cuisineType.displayName,
        isFilterSelected = cuisineType.isSelected,
        filterCount = null,
        // Fixes the vertical and position so the filter only has to supply its key
        onFilterSelected = bindArguments(
            onApplicableFilterClicked,
            VerticalId(selectedVerticalId),
            position,
        ),
        modifier = modifier,
    )
}
