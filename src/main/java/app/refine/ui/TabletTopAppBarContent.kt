/*
 * Draws the tablet search bar from plain values and suspend callbacks, stacked in one column. The
 * first row holds the back button and the location actions. Below it, each only when its input
 * allows, come the search field, a scrollable row of verticals, the deals count and a link to a
 * restaurant's menu. Every suspend callback is started in one coroutine scope remembered here, so
 * a tap or keystroke never waits for its handler.
 */
package app.refine.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import mainscreen.openPartnerMenu
import restaurantlist.composable.DealBannerViewData
import restaurantlist.composable.MenuLinkViewData
import restaurantlist.composable.TopAppBarLocationActions
import serp.R

/**
 * The search screen's top bar on tablets: a back button ([showBackButton], or [showHomeBackButton]
 * while a search is active), the searched address [title] (a tap opens the address autocomplete as
 * the phone's bar does; a chosen address calls [onHandleIntent]) with its location tooltip
 * [colorSchemeData] and the delivery or collection toggle, the search field (with [hasSearchBar]:
 * typing calls [onSearchAsYouType], the keyboard's search [onSeeAllResults] when
 * [seeAllResultsEnabled]), the verticals (unless [verticalNavigationFeatureVariant] is the control),
 * the deals banner and the link to a searched restaurant's menu. A [isSticky] bar casts a shadow.
 */
@Suppress("LongParameterList")
@Composable
fun TabletTopAppBarContent(
    isDeliveryEnabled: Boolean,
    verticalsList: ImmutableList<TopBarVertical>,
    isSticky: Boolean,
    verticalNavigationFeatureVariant: String,
    showHomeBackButton: Boolean,
    hasSearchBar: Boolean,
    showBackButton: Boolean,
    title: String,
    searchBarText: String,
    @StringRes searchBarHint: Int,
    topBarSearchQuery: String,
    seeAllResultsEnabled: Boolean,
    onBackButtonPressed: suspend () -> Unit,
    onHandleIntent: suspend () -> Unit,
    onSearchAsYouType: suspend (String) -> Unit,
    onSeeAllResults: suspend (String) -> Unit,
    onVerticalSelected: suspend (String, Int) -> Unit,
    onDeliveryModeSelected: suspend (Boolean) -> Unit,
    onVerticalIconUri: suspend (VerticalIconRequest) -> String,
    onToolTipAlertViewed: (TooltipKind) -> Unit,
    onToolTipAlertActioned: suspend (TooltipKind) -> Unit,
    onToolTipAlertDismissed: (TooltipKind) -> Unit,
    onToolTipSuggestionDismissed: suspend (TooltipKind) -> Unit,
    colorSchemeData: TooltipKind,
    dealBannerViewData: DealBannerViewData?,
    menuLinkViewData: MenuLinkViewData?,
) {
    // The scope belongs to this composition, so callbacks still running when the bar leaves
    // composition are cancelled.
    val scope = rememberCoroutineScope()
    // The context is read here for the menu link, whose click needs the application and a context
    // to navigate from.
    val context = LocalContext.current
    // A sticky bar is raised 4dp to cast a shadow; otherwise it sits flat at 0dp.
    Surface(Modifier.fillMaxWidth().testTag("tablet_top_bar"), elevation = if (isSticky) 4.dp else 0.dp) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Either flag shows the same button, and both lead to onBackButtonPressed.
                if (showBackButton || showHomeBackButton) {
                    IconButton(onClick = { scope.launch { onBackButtonPressed() } }, modifier = Modifier.testTag("tablet_top_bar_back")) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.serptablet_back))
                    }
                }
                // The title is given as the address and colorSchemeData as the tooltip kind. The
                // tooltip, autocomplete and delivery toggle callbacks pass through unchanged, and
                // isTabletMode is set.
                TopAppBarLocationActions(
                    onAddressAutocompleteActivityResult = onHandleIntent,
                    locationTooltipType = colorSchemeData,
                    isTabletMode = true,
                    trackLocationTooltipAlertView = onToolTipAlertViewed,
                    onLocationTooltipActionClicked = onToolTipAlertActioned,
                    trackLocationTooltipAlertDismiss = onToolTipAlertDismissed,
                    onLocationTooltipDismissed = onToolTipSuggestionDismissed,
                    closestAddressLine1 = "",
                    address = title,
                    onDeliveryCollectionToggleSelected = onDeliveryModeSelected,
                    isDeliverySelected = isDeliveryEnabled,
                )
            }
            if (hasSearchBar) {
                // The local text is rebuilt whenever searchBarText or topBarSearchQuery changes,
                // which drops what was typed since. Between such changes, local edits stay.
                // Example: searchBarText "" and topBarSearchQuery "pizza" start the field at
                // "pizza".
                var text by remember(searchBarText, topBarSearchQuery) { mutableStateOf(searchBarText.ifEmpty { topBarSearchQuery }) }
                // Each change stores the text first and then starts one onSearchAsYouType call per
                // keystroke. The keyboard's search key calls onSeeAllResults only when
                // seeAllResultsEnabled is set and the text is not blank, so "  " does nothing.
                OutlinedTextField(
                    value = text,
                    onValueChange = {
                        text = it
                        scope.launch { onSearchAsYouType(it) }
                    },
                    placeholder = { Text(stringResource(searchBarHint)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { if (seeAllResultsEnabled && text.isNotBlank()) scope.launch { onSeeAllResults(text) } }),
                    modifier = Modifier.fillMaxWidth().testTag("tablet_top_bar_search"),
                )
            }
            // The row is hidden when the variant equals "control" exactly or when there are no
            // verticals.
            if (verticalNavigationFeatureVariant != "control" && verticalsList.isNotEmpty()) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(top = 8.dp)) {
                    // The position in the list is sent to onVerticalSelected together with the
                    // vertical's id.
                    itemsIndexed(verticalsList) { index, vertical ->
                        val iconUri by produceState<String?>(null, vertical.id) { value = onVerticalIconUri(VerticalIconRequest(vertical.id)) }
                        // The icon address is fetched per vertical id and starts as null, so the
                        // title shows before the icon arrives.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.testTag("tablet_top_bar_vertical").clickable { scope.launch { onVerticalSelected(vertical.id, index) } },
                        ) {
                            // A null or empty address shows the title without an image.
                            iconUri?.takeIf { it.isNotEmpty() }?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(24.dp)) }
                            // The selected vertical's title is bold.
                            Text(vertical.title, fontWeight = if (vertical.isSelected) FontWeight.Bold else FontWeight.Normal)
                        }
                    }
                }
            }
            dealBannerViewData?.let {
                // The plural resource is picked by delivery or collection. dealsDisplayed serves
                // as both the plural count and the format argument, so 3 picks the "other" form
                // and prints 3.
                val plurals = if (it.isDelivery) R.plurals.serptablet_deals_delivery else R.plurals.serptablet_deals_collection
                Text(pluralStringResource(plurals, it.dealsDisplayed, it.dealsDisplayed), Modifier.padding(top = 8.dp).testTag("tablet_top_bar_deals"))
            }
            // The link shows only when menuLinkViewData is given, and its text names the
            // restaurant.
            menuLinkViewData?.let { link ->
                Text(
                    stringResource(R.string.serptablet_menu_link, link.restaurant.name.value),
                    Modifier.padding(top = 8.dp).testTag("tablet_top_bar_menu_link").clickable {
                        // The navigator comes from the application's generated component, reached
                        // through the application context.
                        val component = (context.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
                        // Opens that restaurant's menu, with null as the last argument.
                        openPartnerMenu(context, component.navigator(), link.restaurant, null)
                    },
                )
            }
        }
    }
}
