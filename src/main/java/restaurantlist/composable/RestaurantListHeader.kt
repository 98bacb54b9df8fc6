/*
 * Draws the block above the results as one Column. It holds an optional title, a tappable dish
 * search hint, an optional local text field, then a row with the assistant and refine buttons and
 * a scrolling strip of the selected filters. Suspend callbacks run in a coroutine scope remembered
 * for this composition: each tap launches a coroutine, and leaving the composition cancels it. The
 * local field keeps its own text and focus state and reports each change outward. The chip strip
 * is rebuilt from filters.filters on every recomposition.
 */
package restaurantlist.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import theme.AppTheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand.CountryCode
import app.restaurant.VerticalId
import app.serp.interaction.ListInteraction
import app.serp.model.DisplayVerticalId
import app.serp.model.PlaceholderContent
import app.work.Filter
import com.renvalio.app.R
import com.renvalio.imageprovider.DishImageRequest
import kotlinx.coroutines.launch
import text.resolve
import search.SortOrder

/**
 * Above the results: the header's [headerTitle], the dish search field (with [showSearchBar]: its
 * [placeholderContent]'s text; a tap calls [onDishSearchTextFieldClicked]) and the assistant chat
 * button, which calls [onAssistantChatButtonClicked]; with [isTextSearchEnabled], the local search
 * field above the buttons (showing [localSearchText], the view model's text filter; its text to [onLocalCuisineOrRestaurantSearchTextChanged]). The applicable filters
 * chosen (on the refine screen or the cuisine tiles) follow the buttons as chips, each reported once to
 * [trackApplicableFiltersImpression]; a chip's tap calls [onApplicableFilterClicked] (in the
 * selected vertical), which takes its filter off.
 */
@Composable
fun RestaurantListHeader(
    filters: FiltersResult,
    postcode: String?,
    countryCode: CountryCode,
    sortOrder: SortOrder,
    isLocalCuisineSearch: Boolean,
    isDishSearchEnabled: Boolean,
    isVerticalNavigationEnabled: Boolean,
    isTextSearchEnabled: Boolean,
    filterShortcutsFeatureVariant: String,
    selectedVerticalName: DisplayVerticalId,
    onDishSearchTextFieldClicked: suspend () -> Unit,
    onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
    onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
    onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onAssistantChatButtonClicked: suspend () -> Unit,
    onApplicableFilterClicked: suspend (Filter.Item?, VerticalId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    handleListInteraction: suspend (List<ListInteraction>, String) -> Unit,
    trackApplicableFiltersImpression: suspend (Filter.Item, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String,
    showSearchBar: Boolean,
    isLoading: Boolean,
    headerTitle: String,
    placeholderContent: PlaceholderContent?,
    isTabletMode: Boolean,
    localSearchText: String = "",
) {
    // Click lambdas cannot call suspend functions, so every suspend callback below is launched in
    // this scope.
    val scope = rememberCoroutineScope()
    // Everything inside reads LocalContentColor as the theme's default content colour, including
    // the text field's text and cursor below.
    Column { CompositionLocalProvider(LocalContentColor provides AppTheme.colors.contentDefault) {
        // A blank title, such as "" or only spaces, draws no title row at all.
        if (headerTitle.isNotBlank()) Text(headerTitle, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        if (showSearchBar) {
            // Only a Fixed placeholder supplies the hint text. Any other placeholder kind, or
            // null, falls back to the dish search hint string.
            val hint = (placeholderContent as? PlaceholderContent.Fixed)?.text?.resolve() ?: stringResource(R.string.searchview_hint_dish_search)
            // The hint is a plain Text rather than an input, so nothing can be typed here; a tap
            // only launches onDishSearchTextFieldClicked.
            Text(
                hint,
                Modifier
                    .fillMaxWidth()
                    .clickable { scope.launch { onDishSearchTextFieldClicked() } }
                    .testTag("restaurant_list_dish_search_field")
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
        // Without text search there is no local field, so its text and focus callbacks never fire.
        if (isTextSearchEnabled) {
            // The local search: the typed text narrows the results by restaurant name or cuisine.
            var text by remember(localSearchText) { mutableStateOf(localSearchText) }
            // Holds the last focus state reported, starting false. Gained and lost therefore
            // alternate, beginning with gained.
            var focused by remember { mutableStateOf(false) }
            // The text is remembered keyed on localSearchText, so a new value from outside
            // replaces what was typed. Each keystroke updates the local text first and then
            // reports it. The hint shows only while the text is empty.
            BasicTextField(
                value = text,
                onValueChange = { text = it; onLocalCuisineOrRestaurantSearchTextChanged(it) },
                singleLine = true,
                textStyle = TextStyle(color = LocalContentColor.current),
                cursorBrush = SolidColor(LocalContentColor.current),
                decorationBox = { field -> Box { if (text.isEmpty()) Text(stringResource(R.string.serp_local_search_hint)); field() } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .onFocusChanged {
                        // The check drops focus events that repeat the current state, so a
                        // callback fires only on a real change.
                        if (it.isFocused != focused) {
                            // The new state is stored before the callback, so the next event is
                            // compared against it.
                            focused = it.isFocused
                            if (focused) onLocalCuisineOrRestaurantSearchFocusGained() else onLocalCuisineOrRestaurantSearchFocusLost()
                        }
                    }
                    .testTag("restaurant_list_local_search_field"),
            )
        }
        // The two buttons come first, so the chip strip gets the leftover width through
        // weight(1f).
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each tap launches a new coroutine. A second tap before the first handler finishes
            // starts another one alongside it.
            TextButton(onClick = { scope.launch { onAssistantChatButtonClicked() } }, modifier = Modifier.testTag("restaurant_list_assistant_chat_button")) {
                Text(stringResource(R.string.serp_assistant_chat_button))
            }
            // The refine button is labelled with the refinements screen's title string and calls
            // onOtherFiltersIconButtonClicked.
            TextButton(onClick = { scope.launch { onOtherFiltersIconButtonClicked() } }, modifier = Modifier.testTag("restaurant_list_other_filters_button")) {
                Text(stringResource(R.string.refinements_screen_title))
            }
            // Only Selected items become chips. With filters [A selected, B not, C selected], the
            // chips are A at index 0 and C at index 1. The index is a position among the chips,
            // not in filters.filters.
            val applied = filters.filters.filter { it.state == Filter.State.Selected }
            // With no selected filter the strip is not composed at all, so no impression is
            // tracked.
            if (applied.isNotEmpty()) LazyRow(Modifier.weight(1f).testTag("applicable_filters"), contentPadding = PaddingValues(end = 16.dp)) {
                // Chips are keyed by filter.id, which LazyRow requires to be unique. The
                // impression effect is keyed on filter.id too, so a change of index alone does not
                // rerun it.
                itemsIndexed(applied, key = { _, filter -> filter.id }) { index, filter ->
                    LaunchedEffect(filter.id) { trackApplicableFiltersImpression(filter, index) }
                    // A chip is always drawn selected. A tap passes the chip's index and the
                    // current vertical, built from selectedVerticalName's value as a VerticalId.
                    FilterChip(
                        selected = true,
                        onClick = { scope.launch { onApplicableFilterClicked(filter, VerticalId(selectedVerticalName.value), index) } },
                        label = { Text(filter.label) },
                        modifier = Modifier.padding(end = 8.dp).testTag("applicable_filter_${filter.id}"),
                    )
                }
            }
        }
    } }
}
