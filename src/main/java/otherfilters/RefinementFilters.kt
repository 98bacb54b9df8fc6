/*
 * Shows a bottom sheet with an accessible heading and then one text filter row for each refinement
 * filter. Each item's badge sets both the row's selection and its count: a Count badge gives an
 * unselected row with a number, and a FilterType badge gives a selected row with no count. Tapping
 * a row sends the filter id and the row's list position to the suspend callback.
 */
package otherfilters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.serp.cuisinesfilters.ui.composable.TextFilter
import resources.R
import app.restaurant.Filter
import filters.FilterItem
import bottomsheet.AppBottomSheet

@Composable
internal fun RefinementFilters(
    refinementFilters: List<FilterItem>,
    onRefineFilterClicked: suspend (Filter.FilterId, Int) -> Unit,
    modifier: Modifier = Modifier,
) {

    AppBottomSheet {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface),
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(modifier = Modifier.height(8.dp))

            // The heading has its own content-description string, set in semantics together with
            // heading(), so screen readers announce it and can move to it as a heading.
            val title = stringResource(id = R.string.refinements_filters_section_title_cd)

            Surface {
                Text(
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        contentDescription = title
                        heading()
                    },
                    text = stringResource(id = R.string.refinements_filters_section_title),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading,
                    textAlign = TextAlign.Start,
                )
            }

            // The index is the item's position in refinementFilters and goes back to the caller
            // with the click, so the third item reports 2.
            refinementFilters.forEachIndexed { index, item ->

                Spacer(modifier = Modifier.height(8.dp))

                // TextFilter gets matchingLabel as its id, and the callback wraps the id value it
                // gets back in a new Filter.FilterId.
                TextFilter(
                    filterId = item.matchingLabel,
                    filterName = item.visibleLabel,
                    isFilterSelected = item.badge is Filter.FilterBadge.FilterType,
                    filterCount = filterCount(item),
                    onFilterSelected = { filterId ->
                        onRefineFilterClicked(Filter.FilterId(filterId.value), index)
                    },
                )
            }
        }
    }
}

/**
 * Gives the count for a Count badge and null for a FilterType badge, so a row counts as selected
 * exactly when it shows no number.
 */
private fun filterCount(filter: FilterItem): Int? {
    return when (filter.badge) {
        is Filter.FilterBadge.Count -> filter.badge.count
        is Filter.FilterBadge.FilterType -> null
    }
}
