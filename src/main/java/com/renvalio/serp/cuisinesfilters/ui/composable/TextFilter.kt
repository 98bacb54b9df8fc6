/*
 * Renders one filter chip: a check mark when selected, the filter's name, and, for an unselected
 * filter with a known count, how many places match. The private helpers below decide from
 * isFilterSelected and filterCount which parts show, what the count text is and whether the chip
 * can be tapped, so the chip keeps no selection state of its own. A tap launches onFilterSelected
 * with filterId wrapped in FilterId, and the caller passes the new selection back in as
 * isFilterSelected.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.restaurant.FilterId
import kotlinx.coroutines.launch
import refinements.R
import app.theme.AppTheme

@Composable
fun TextFilter(
    filterId: String,
    filterName: String,
    isFilterSelected: Boolean,
    filterCount: Int?,
    onFilterSelected: suspend (FilterId) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        color = getFilterBackgroundColor(isFilterSelected, filterCount),
        shape = AppTheme.shapes.chip,
    ) {
        // onFilterSelected is a suspend function but onValueChange is not, so the call runs in
        // this scope, which is cancelled when the chip leaves composition.
        val scope = rememberCoroutineScope()

        // Both strings are read here because stringResource is composable and cannot be called
        // inside the semantics block below.
        val selectedFilterCD =
            stringResource(R.string.refinements_filters_section_filter_selected_cd)
        val notSelectedFilterCD =
            stringResource(R.string.refinements_filters_section_filter_not_selected_cd)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .border(1.dp, AppTheme.colors.border, AppTheme.shapes.chip)
                .semantics {
                    stateDescription = if (isFilterSelected) {
                        selectedFilterCD
                    } else {
                        notSelectedFilterCD
                    }
                }
                .toggleable(
                    value = isFilterSelected,
                    // A filter with no matching places cannot be toggled.
                    enabled = !isFilterCountZero(isFilterSelected, filterCount),
                    role = Role.Checkbox,
                    onValueChange = {
                        scope.launch {
                            // The new Boolean from onValueChange is ignored; the caller gets only
                            // the id and must flip the selection itself.
                            onFilterSelected(FilterId(filterId))
                        }
                    },
                )
                .padding(start = 8.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon has no description because the row's stateDescription already announces the
            // selected state.
            AnimatedVisibility(visible = isFilterSelected) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }

            val textColor =
                if (isFilterSelected) AppTheme.colors.textOnBrand else AppTheme.colors.textPrimary

            // weight(1f) gives the name all leftover width, which pushes the count to the row's
            // end.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                text = filterName,
                color = textColor,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )

            FilterCount(isFilterSelected, filterCount)
        }
    }
}

@Composable
private fun FilterCount(isFilterSelected: Boolean, filterCount: Int?) {
    // Shows only for an unselected filter with a non-null count: (false, 3) shows "3", (true, 3)
    // and (false, null) hide it, and (false, 0) shows "0" on a disabled chip.
    AnimatedVisibility(visible = hasFilterCountValue(isFilterSelected, filterCount)) {
        val filterCountText = formatFilterCount(isFilterSelected, filterCount)
        val matchingRestaurantsLabel = stringResource(
            R.string.refinements_filters_section_matching_places_cd,
            filterCountText
        )

        Text(
            modifier = Modifier
                .width(50.dp)
                .padding(end = 8.dp)
                .semantics {
                    // While the exit animation runs the content stays composed with the new
                    // inputs, so the description becomes empty as the count fades out.
                    contentDescription =
                        getVisibleLabel(
                            matchingRestaurantsLabel,
                            hasFilterCountValue(isFilterSelected, filterCount)
                        )
                },
            text = filterCountText,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.End,
            style = AppTheme.typography.body,
        )
    }
}

private fun getVisibleLabel(matchingRestaurantsLabel: String, isLabelVisible: Boolean): String =
    if (isLabelVisible) matchingRestaurantsLabel else ""

/**
 * Only a selected filter gets brandSelected; every other state uses surface.
 */
@Composable
private fun getFilterBackgroundColor(
    isFilterSelected: Boolean,
    filterCount: Int?,
) = if (isFilterSelected) {
    AppTheme.colors.brandSelected
} else {
    AppTheme.colors.surface
}

/**
 * Examples: (false, 12) gives "12", and both (false, null) and (true, 12) give "".
 */
private fun formatFilterCount(isFilterSelected: Boolean, filterCount: Int?): String {
    return if (isFilterSelected) {
        ""
    } else {
        filterCount?.toString() ?: ""
    }
}

/**
 * True only when the filter is unselected and the count is exactly 0, so a selected filter whose
 * count is 0 stays enabled and can still be deselected.
 */
private fun isFilterCountZero(isFilterSelected: Boolean, filterCount: Int?): Boolean =
    !isFilterSelected && filterCount == 0

/**
 * A count of 0 still counts as a value here, unlike a null count.
 */
private fun hasFilterCountValue(isFilterSelected: Boolean, filterCount: Int?): Boolean =
    !isFilterSelected && filterCount != null
