package restaurantlist.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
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
 * button, which calls [onAssistantChatButtonClicked]. The first commit's filter chips wait with
 * their pending composables (the filter shortcuts are a row of the list).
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
) {
    val scope = rememberCoroutineScope()
    Column {
        if (headerTitle.isNotBlank()) Text(headerTitle, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        if (showSearchBar) {
            val hint = (placeholderContent as? PlaceholderContent.Fixed)?.text?.resolve() ?: stringResource(R.string.searchview_hint_dish_search)
            Text(
                hint,
                Modifier
                    .fillMaxWidth()
                    .clickable { scope.launch { onDishSearchTextFieldClicked() } }
                    .testTag("restaurant_list_dish_search_field")
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
        TextButton(onClick = { scope.launch { onAssistantChatButtonClicked() } }, modifier = Modifier.testTag("restaurant_list_assistant_chat_button")) {
            Text(stringResource(R.string.serp_assistant_chat_button))
        }
        TextButton(onClick = { scope.launch { onOtherFiltersIconButtonClicked() } }, modifier = Modifier.testTag("restaurant_list_other_filters_button")) {
            Text(stringResource(R.string.refinements_screen_title))
        }
    }
}
