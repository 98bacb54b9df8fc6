/*
 * Builds a refinement bottom sheet with an app bar, a scrolling area of filter rows followed by
 * sort options, and a bottom bar holding an apply button. The composable keeps no filter or
 * sorting state of its own. It renders the values the caller passes in and forwards every user
 * action through suspend callbacks, each launched in one coroutine scope remembered for this
 * composition. Both the up arrow and the bottom button call onApplyFilters, so changing what
 * applying does changes both paths.
 */
package otherfilters

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.appbar.CustomizationStatus as AppBarTitle
import app.ui.appbar.FlexibleAppBar
import app.ui.appbar.navigateUpIcon as navigationUpIcon
import bottomsheet.AppBottomSheet
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonStyle
import com.privomex.pie.components.WidthMode
import haptics.HapticStrength as HapticType
import app.restaurant.Filter
import filters.FilterItem
import haptics.performHaptic
import sorting.SortOrder
import kotlinx.coroutines.launch
import java.util.Locale
import serp.R
import app.theme.AppTheme

/**
 * The callbacks are suspend functions so they can be launched from click handlers, and by default
 * they do nothing. The modifier is applied to the column inside the scaffold, not to the bottom
 * sheet itself.
 */
@Composable
fun OtherFiltersLayout(
    buttonTitle: String,
    sortingType: SortOrder,
    isSortingEnabled: Boolean,
    filters: List<FilterItem>,
    modifier: Modifier = Modifier,
    onResetFilters: suspend () -> Unit = {},
    onApplyFilters: suspend () -> Unit = {},
    onSortingChange: suspend (SortOrder) -> Unit = {},
    onFilterChange: suspend (Filter.FilterId, Int) -> Unit = { _, _ -> },
) {
    // This scope is cancelled when the composable leaves composition. A suspend callback that is
    // still running when the sheet is removed can therefore be cancelled partway.
    val scope = rememberCoroutineScope()
    AppBottomSheet(
        content = {
            Scaffold(backgroundColor = AppTheme.colors.background,
                topBar = {
                    FlexibleAppBar(
                        title = AppBarTitle.TitleText(stringResource(R.string.refinements_screen_title)),
                        // Navigating up also applies the filters
                        navigationIcon = navigationUpIcon(
                            onClick = {
                                scope.launch {
                                    onApplyFilters()
                                }
                            },
                            contentDescription = stringResource(R.string.refine_screen_up_button_icon_cd),
                        ),
                        actions = {
                            Text(
                                text = stringResource(R.string.title_menu_reset).uppercase(Locale.ROOT),
                                modifier = Modifier
                                    .padding(end = AppTheme.spacing.large.size)
                                    .clickable(onClickLabel = stringResource(R.string.clear_filters_cd)) {
                                        // Each tap launches its own coroutine, so repeated taps
                                        // start repeated calls to onResetFilters.
                                        scope.launch {
                                            onResetFilters()
                                        }
                                    },
                                style = AppTheme.typography.label,
                                color = AppTheme.colors.primary,
                            )
                        },
                    )
                },
                content = { paddingValues ->
                    Column(
                        modifier = modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                    ) {
                        // weight(1f) gives this column the height left over after the bottom Box
                        // is measured. This keeps the apply button pinned at the bottom while the
                        // filters and sorting options scroll above it.
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .background(AppTheme.colors.backgroundSecondary)
                                .padding(AppTheme.spacing.medium.size)
                                .weight(1f)
                        ) {
                            // onFilterChange is passed through unchanged and receives a filter id
                            // together with an Int from the filter rows.
                            RefinementFilters(refinementFilters = filters, onRefineFilterClicked = onFilterChange)
                            // The small spacer separates the filter list from the sorting section
                            // inside the same scroll area.
                            Spacer(modifier = Modifier.height(AppTheme.spacing.small.size))
                            // isPickup is the negation of isSortingEnabled, so passing
                            // isSortingEnabled = false gives isPickup = true.
                            RefinementSorting(
                                selectedSortingType = sortingType,
                                isPickup = !isSortingEnabled,
                                sortingSelectedAction = onSortingChange,
                            )
                        }
                        Box(
                            modifier = Modifier
                                .border(width = 1.dp, color = AppTheme.colors.border)
                                .fillMaxWidth()
                                .background(AppTheme.colors.background)
                                .padding(20.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The view is read during composition because CompositionLocals cannot
                            // be read inside the onClick lambda. The lambda captures this value
                            // and uses it later for haptics.
                            val view = LocalView.current
                            // The haptic fires synchronously in the click handler before the
                            // coroutine is launched. This means the feedback is not delayed by
                            // however long onApplyFilters suspends.
                            PieButton(
                                label = buttonTitle,
                                variant = ButtonStyle.Primary,
                                modifier = Modifier
                                    .width(280.dp),
                                size = ButtonSize.Large,
                                widthMode = WidthMode.Fluid,
                                onClick = {
                                    view.performHaptic(HapticType.Soft)
                                    scope.launch {
                                        // This is the same callback the up arrow launches, so
                                        // tapping the button and navigating up behave identically
                                        // apart from the haptic.
                                        onApplyFilters()
                                    }
                                },
                            )
                        }
                    }
                })
        }
    )
}
