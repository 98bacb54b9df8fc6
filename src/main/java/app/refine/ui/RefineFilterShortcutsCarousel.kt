/*
 * Shows the refine screen's shortcuts as one scrollable chip row, mapping each Shortcut (filter,
 * sort or reset) to an ApplicationCarouselItem tagged with its list position. Every click goes
 * through a private handler that first requests soft haptic feedback and then launches the
 * caller's suspend callback in a scope from rememberCoroutineScope, so the click itself returns at
 * once and pending callbacks are cancelled when the composable leaves composition. Filter clicks
 * turn the chip's string title back into a FilterId, while sort and reset clicks drop the name and
 * index the chip reports.
 */
package app.refine.ui

import android.view.View
import app.serp.model.ClearFiltersShortcut
import app.serp.model.FilterShortcut
import app.serp.model.Shortcut
import app.serp.model.SortShortcut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.ui.compose.legacy.ApplicationCarouselItem
import com.privomex.ui.compose.legacy.ChipRow
import com.privomex.ui.compose.legacy.ChipRowMode
import feedback.Feedback
import app.restaurant.Filter.FilterBadge
import app.restaurant.Filter.FilterId
import hapticstyle.HapticType
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sorting.SortOrder
import app.theme.AppTheme
import serp.R
import icon.R as IconR

/**
 * The row is disabled unless the caller passes enabled = true, because that flag goes straight to
 * ChipRow. The when below has no else branch, so it compiles only while these three types cover
 * every Shortcut.
 */
@Composable
internal fun RefineFilterAndSortShortcutsCarousel(
  filterAndSortShortcuts: List<Shortcut>,
  onFilterShortcutClicked: suspend (FilterId, Int) -> Unit,
  onSortShortcutSelected: suspend () -> Unit,
  onClearFiltersShortcutClicked: suspend () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = false,
) {
  val view = LocalView.current
  val coroutineScope = rememberCoroutineScope()
  // itemIndex is the shortcut's position in the input list, and ChipRow hands it back to onClick
  // as the index.
  val carouselItems = filterAndSortShortcuts.mapIndexed { itemIndex, shortcut ->
    when (shortcut) {
      is FilterShortcut -> {
        // The title holds the raw filter id, which is the string the click handler wraps back into
        // a FilterId. A chip is shown selected only for a FilterType badge, and its enabled state
        // comes from isFilterSelected, so a Count badge of 0 gives a disabled chip while a count
        // of 3 gives an enabled one that is not highlighted.
        ApplicationCarouselItem(
          title = shortcut.filterId.value,
          subtitle = shortcut.displayName,
          index = itemIndex,
          leadingIcon = getFilterShortcutIcon(shortcut.filterId.value),
          selected = shortcut.isSelected == FilterBadge.FilterType,
          enabled = isFilterSelected(shortcut.isSelected),
          onClick = { filterId, index ->
            onFilterShortcutClick(view, coroutineScope, onFilterShortcutClicked, filterId, index)
          },
        )
      }
      is SortShortcut -> {
        // Any order other than BEST_MATCH highlights the chip. For RATING, the subtitle is the
        // sorting section title, a colon, then the rating label.
        ApplicationCarouselItem(
          title = shortcut.sortingType.name,
          subtitle = getSortingTypeName(shortcut.sortingType),
          index = itemIndex,
          trailingIcon = ImageVector.vectorResource(IconR.drawable.ic_pie_chevron_chevron_down),
          selected = shortcut.sortingType != SortOrder.BEST_MATCH,
          enabled = true,
          onClick = { name, index ->
            onSortShortcutClick(view, coroutineScope, onSortShortcutSelected, name, index)
          },
        )
      }
      is ClearFiltersShortcut -> {
        // The reset chip has an empty title and is always enabled and never selected.
        ApplicationCarouselItem(
          title = "",
          subtitle = stringResource(R.string.title_menu_reset),
          index = itemIndex,
          selected = false,
          enabled = true,
          onClick = { name, index ->
            onClearFiltersShortcutClick(view, coroutineScope, onClearFiltersShortcutClicked, name, index)
          },
        )
      }
    }
  }
  // Long presses are given a no-op handler, so only plain clicks reach the callbacks.
  ChipRow(
    chips = carouselItems.toImmutableList(),
    modifier = modifier.testTag("refine_filter_and_sort_shortcuts_carousel_test_tag"),
    itemSize = DpSize(Dp.Unspecified, Dp.Unspecified),
    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    spacing = 9.dp,
    itemWidthLimit = 80,
    scrollable = true,
    titleColor = AppTheme.colors.primary,
    subtitleColor = AppTheme.colors.primary,
    titleSize = 24.dp,
    subtitleSize = 16.dp,
    clipContent = true,
    textStyle = AppTheme.typography.label,
    mode = ChipRowMode.Default,
    enabled = enabled,
    onItemLongClick = { _, _ -> },
  )
}

private typealias FilterShortcutClickHandler = suspend (FilterId, Int) -> Unit

private fun onFilterShortcutClick(
  view: View,
  coroutineScope: CoroutineScope,
  onFilterShortcutClicked: FilterShortcutClickHandler,
  filterId: String,
  index: Int,
) {
  Feedback.hapticAsync(
    view = view,
    hapticType = HapticType.Soft,
    feedbackTag = "RefineFilter::FilterShortcut",
  )
  // The string id is rewrapped here because ChipRow reports only strings.
  coroutineScope.launch { onFilterShortcutClicked(FilterId(filterId), index) }
}

private typealias SortShortcutClickHandler = suspend () -> Unit

private fun onSortShortcutClick(
  view: View,
  coroutineScope: CoroutineScope,
  onSortShortcutSelected: SortShortcutClickHandler,
  name: String,
  index: Int,
) {
  Feedback.hapticAsync(
    view = view,
    hapticType = HapticType.Soft,
    feedbackTag = "RefineFilter::SortShortcut",
  )
  coroutineScope.launch { onSortShortcutSelected() }
}

private typealias ClearFiltersShortcutClickHandler = suspend () -> Unit

private fun onClearFiltersShortcutClick(
  view: View,
  coroutineScope: CoroutineScope,
  onClearFiltersShortcutClicked: ClearFiltersShortcutClickHandler,
  name: String,
  index: Int,
) {
  Feedback.hapticAsync(
    view = view,
    hapticType = HapticType.Soft,
    feedbackTag = "RefineFilter::ClearFiltersShortcut",
  )
  coroutineScope.launch { onClearFiltersShortcutClicked() }
}

/**
 * Only "with_discounts" gets a leading icon. Any other id returns null, which leaves the chip
 * without an icon.
 */
@Composable
private fun getFilterShortcutIcon(filterId: String): ImageVector? = when (filterId) {
  "with_discounts" -> ImageVector.vectorResource(IconR.drawable.ic_pie_benefits_offer)
  else -> null
}

/**
 * Joins the localized section title and the option label as "section: option". The when lists
 * every SortOrder value without an else, so adding an order requires a label here.
 */
@Composable
private fun getSortingTypeName(sortingType: SortOrder): String {
  val sortingTitle = stringResource(R.string.refinements_sorting_section_title)
  val title = when (sortingType) {
    SortOrder.BEST_MATCH -> stringResource(R.string.title_menu_sort_best_match)
    SortOrder.RATING -> stringResource(R.string.title_menu_sort_rating)
    SortOrder.NEAREST -> stringResource(R.string.title_menu_sort_distance)
    SortOrder.MIN_ORDER -> stringResource(R.string.title_menu_sort_minimum_order)
    SortOrder.DELIVERY_FEE -> stringResource(R.string.title_menu_sort_delivery_fee)
  }
  return "$sortingTitle: $title"
}

// A counted selection only counts as selected when its count is unknown or non-zero.
private fun isFilterSelected(filterSelection: FilterBadge): Boolean = when (filterSelection) {
  is FilterBadge.FilterType -> true
  is FilterBadge.Count -> {
    val count = filterSelection.count
    // With a Count badge, null gives true, 0 gives false and 2 gives true.
    count == null || count != 0
  }
}
