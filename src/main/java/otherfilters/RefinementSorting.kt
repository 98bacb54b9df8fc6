/*
 * Shows a bottom sheet in which the user picks one sort order from a column of radio rows.
 * RefinementSorting draws a heading and gets the order and label pairs for the current mode from
 * prepareSortingTypes. It then emits one RadioButtonSection per pair, each after an 8dp spacer.
 * Each row compares its own order with selectedSortingType to pick its text style, radio state and
 * spoken state. The sheet holds no selection state of its own: a tap only launches the suspend
 * callback, and the highlighted row moves only when the caller recomposes with a new
 * selectedSortingType.
 */
package otherfilters

import app.R
import bottomsheet.AppBottomSheet
import sorting.SortOrder
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The caller's modifier is applied to the inner Column rather than to AppBottomSheet, so sizing or
 * padding passed in affects only the list area inside the sheet.
 */
@Composable
fun RefinementSorting(
    selectedSortingType: SortOrder,
    isPickup: Boolean,
    sortingSelectedAction: suspend (SortOrder) -> Unit,
    modifier: Modifier = Modifier
) {
    AppBottomSheet {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
        ) {
            // The heading uses a separate content-description string, so a screen reader can
            // announce different text from what is drawn. The heading() marker lets accessibility
            // users jump to this section.
            val titleCd = stringResource(R.string.refinements_sorting_section_title_cd)
            Surface {
                val title = stringResource(R.string.refinements_sorting_section_title)
                Text(
                    text = title,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        contentDescription = titleCd
                        heading()
                    },
                    color = AppTheme.colors.primaryText,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title
                )
            }
            // For pickup this yields three rows. Otherwise it yields five, with the two
            // delivery-only orders last.
            val sortingTypes = prepareSortingTypes(isPickup)
            sortingTypes.forEach { (sortingType, label) ->
                Spacer(modifier = Modifier.height(8.dp))
                RadioButtonSection(
                    sortingType = sortingType,
                    label = label,
                    selectedSortingType = selectedSortingType,
                    sortingSelectedAction = sortingSelectedAction
                )
            }
        }
    }
}

@Composable
private fun RadioButtonSection(
    sortingType: SortOrder,
    label: String,
    selectedSortingType: SortOrder,
    sortingSelectedAction: suspend (SortOrder) -> Unit
) {
    // This scope is tied to the row's composition, so a callback still running when the row leaves
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    Surface(
        shape = AppTheme.shapes.radio,
        color = AppTheme.colors.background
    ) {
        val selectedCd =
            stringResource(id = R.string.refinements_sorting_section_sorting_type_selected_cd)
        val notSelectedCd =
            stringResource(id = R.string.refinements_sorting_section_sorting_type_not_selected_cd)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .border(1.dp, AppTheme.colors.divider, AppTheme.shapes.radio)
                .semantics(mergeDescendants = false) {
                    // This gives the row a spoken selected or not-selected state, because the
                    // RadioButton inside is not interactive and does not announce state on its
                    // own.
                    stateDescription = if (isSameSortingType(sortingType, selectedSortingType)) {
                        selectedCd
                    } else {
                        notSelectedCd
                    }
                }
                .toggleable(
                    value = isSameSortingType(sortingType, selectedSortingType),
                    role = Role.RadioButton,
                    onValueChange = {
                        coroutineScope.launch {
                            // The new boolean from toggleable is ignored. Tapping the row that is
                            // already selected launches the callback again with the same order.
                            sortingSelectedAction(sortingType)
                        }
                    }
                )
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp),
                color = AppTheme.colors.primaryText,
                textAlign = TextAlign.Start,
                style = chooseSortingTextStyle(sortingType, selectedSortingType)
            )

            // Passing null for onClick makes the radio display-only, so the row's toggleable is
            // the single touch and focus target.
            RadioButton(
                selected = sortingType == selectedSortingType,
                onClick = null,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
    }
}

/**
 * The selected row's label uses a different typography style from the others. The test is the same
 * equality used for the radio and the state description.
 */
@Composable
private fun chooseSortingTextStyle(
    sortingType: SortOrder,
    selectedSortingType: SortOrder
): TextStyle {
    return if (sortingType == selectedSortingType) {
        AppTheme.typography.selectedSorting
    } else {
        AppTheme.typography.defaultSorting
    }
}

/**
 * This is plain equality on SortOrder, so exactly one row matches when selectedSortingType is one
 * of the listed orders, and none matches otherwise.
 */
private fun isSameSortingType(sortingType: SortOrder, selectedSortingType: SortOrder): Boolean {
    return sortingType == selectedSortingType
}

@Composable
private fun prepareSortingTypes(isPickup: Boolean): List<Pair<SortOrder, String>> {
    // The list order fixes the on-screen order: best match, rating, nearest.
    var sortingTypes = listOf(
        SortOrder.BEST_MATCH to stringResource(R.string.title_menu_sort_best_match),
        SortOrder.RATING to stringResource(R.string.title_menu_sort_rating),
        SortOrder.NEAREST to stringResource(R.string.title_menu_sort_distance)
    )
    // When isPickup is false, minimum order and delivery fee are appended, which builds a new list
    // of five pairs rather than changing the first one.
    if (!isPickup) {
        sortingTypes = sortingTypes + listOf(
            SortOrder.MIN_ORDER to stringResource(R.string.title_menu_sort_minimum_order),
            SortOrder.DELIVERY_FEE to stringResource(R.string.title_menu_sort_delivery_fee)
        )
    }
    return sortingTypes
}
