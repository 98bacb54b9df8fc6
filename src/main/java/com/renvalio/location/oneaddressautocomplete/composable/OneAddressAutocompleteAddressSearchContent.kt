/*
 * Renders the address search column: a text field whose TextFieldState the caller owns, a
 * use-your-location button, an optional error line and a scrolling list. Text changes flow from
 * the field's state through snapshotFlow to onSearchChanged. The AddressSearchState then decides
 * what the list shows: suggestions when the query is not blank, otherwise recent searches and
 * saved addresses. Every entry is drawn by the shared Row helper, whose click calls one of the
 * OneAddressAutocompleteActions callbacks.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import address.Address2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand.CountryCode
import com.renvalio.location.oneaddressautocomplete.AddressSearchState
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActions
import location.R
import model.GeocodingResponse
import theme.ThemeValues

/**
 * The search: the field the user types in, then what it suggests; while nothing is typed, the
 * recent searches and the saved addresses.
 */
@Composable
internal fun OneAddressAutocompleteAddressSearchContent(
    state: AddressSearchState,
    onSearchChanged: (String) -> Unit,
    actions: OneAddressAutocompleteActions,
    countryCode: CountryCode,
    textFieldState: TextFieldState,
) {
    // The field's text is held by the screen; each change goes to the view model.
    val currentState = rememberUpdatedState(state)
    // Keyed on textFieldState, so the collector restarts only when a different state object is
    // passed; rememberUpdatedState lets it read the latest query without restarting.
    LaunchedEffect(textFieldState) {
        // Text equal to state.query is not sent, so the view model is called only when the field
        // differs from the query it holds.
        snapshotFlow { textFieldState.text.toString() }.collect { if (it != currentState.value.query) onSearchChanged(it) }
    }
    Column(Modifier.fillMaxSize()) {
        // Each edit replaces the whole buffer, from 0 to length, with the new value, so the
        // TextFieldState stays the one holder of the text.
        OutlinedTextField(
            value = textFieldState.text.toString(),
            onValueChange = { textFieldState.edit { replace(0, length, it) } },
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("TAG_ADDRESS_SEARCH_FIELD"),
            placeholder = { Text(stringResource(R.string.one_address_autocomplete_search_hint)) },
            singleLine = true,
        )
        TextButton(onClick = actions.onUseYourLocationClicked, modifier = Modifier.testTag("TAG_USE_YOUR_LOCATION")) {
            Text(stringResource(R.string.one_address_autocomplete_use_your_location))
        }
        if (state.hasError) {
            Text(
                stringResource(R.string.one_address_autocomplete_error),
                color = ThemeValues.colors.primary,
                modifier = Modifier.padding(16.dp).testTag("TAG_ADDRESS_SEARCH_ERROR"),
            )
        }
        // Only this inner column scrolls; the field, button and error line stay fixed above it.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // A query of only spaces counts as empty, so recent and saved entries show instead of
            // suggestions.
            if (state.query.isNotBlank()) {
                Suggestions(state.suggestions, actions.onAddressSuggestionSelected)
            } else {
                RecentSearches(state, actions)
                SavedAddresses(state.savedAddresses, state.isSavedAddressesExpanded, actions)
            }
        }
    }
}

/**
 * Each suggestion's title is line1, or displayLine when line1 is blank; tags carry the list index.
 */
@Composable
private fun Suggestions(suggestions: List<GeocodingResponse>, onSelected: (GeocodingResponse) -> Unit) =
    suggestions.forEachIndexed { index, suggestion ->
        Row(suggestion.line1.ifBlank { suggestion.displayLine }, listOf(suggestion.city, suggestion.postcode), "TAG_SUGGESTION_$index") {
            onSelected(suggestion)
        }
    }

@Composable
private fun RecentSearches(state: AddressSearchState, actions: OneAddressAutocompleteActions) {
    // Nothing, not even the header, is drawn when the list is empty.
    if (state.recentSearches.isEmpty()) return
    Header(stringResource(R.string.one_address_autocomplete_recent_addresses_list_header))
    state.recentSearches.forEachIndexed { index, recentSearch ->
        Row(recentSearch.title, listOf(recentSearch.subtitle), "TAG_RECENT_SEARCH_$index") {
            // The same click deletes while editing is on and selects otherwise; both callbacks get
            // the index paired with the item.
            if (state.isEditingRecentSearches) {
                actions.onDeleteRecentSearchItemSelected(index to recentSearch)
            } else {
                actions.onRecentSearchItemSelected(index to recentSearch)
            }
        }
    }
}

/**
 * Shows the first three addresses until expanded is true, then all of them; the title is the name,
 * or line1 when the name is null.
 */
@Composable
private fun SavedAddresses(addresses: List<Address2>, expanded: Boolean, actions: OneAddressAutocompleteActions) {
    if (addresses.isEmpty()) return
    Header(stringResource(R.string.one_address_autocomplete_saved_addresses_header))
    (if (expanded) addresses else addresses.take(3)).forEachIndexed { index, address ->
        Row(address.name ?: address.line1.orEmpty(), listOf(address.line1, address.city, address.postcode), "TAG_SAVED_ADDRESS_$index") {
            actions.onSavedAddressItemSelected(address)
        }
    }
}

@Composable
private fun Header(text: String) = Text(
    text,
    style = ThemeValues.typography.heading,
    color = ThemeValues.colors.primary,
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
)

/**
 * Details drop null and blank parts and join the rest with commas, so "1 High St", null, "AB1"
 * shows as "1 High St, AB1".
 */
@Composable
private fun Row(title: String, details: List<String?>, tag: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is tappable too.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp).testTag(tag)) {
        Text(title, style = ThemeValues.typography.body, color = ThemeValues.colors.primary)
        Text(details.filterNot { it.isNullOrBlank() }.joinToString(", "), style = ThemeValues.typography.body, color = ThemeValues.colors.primary)
    }
}

/** The divider's inset: the list's horizontal padding. */
internal fun dividerPaddingValues() = androidx.compose.foundation.layout.PaddingValues(horizontal = ThemeValues.spacings.horizontal)
