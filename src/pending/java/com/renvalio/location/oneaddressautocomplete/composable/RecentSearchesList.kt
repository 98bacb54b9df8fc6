/*
 * Adds a recent-addresses section to a lazy list: a header row with an edit/done toggle, then one
 * row per recent search. recentSearchesList works out whether the toggle shows and which row is
 * highlighted, then passes both to RecentSearchHeader and to each RecentSearchItem. Each row takes
 * its primary label from primaryLabel, which depends on the search type, and its secondary text
 * from RecentSearchDisplayLines. Row taps and delete taps go back to the caller as (index, search)
 * pairs. The caller owns the editing and selection flags and must flip them itself.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.format.RecentSearchDisplayLines
import address.RecentSearchFullAddress
import app.brand.CountryCode
import app.pie.PieDrawableIds
import com.renvalio.location.api.model.domain.RecentSearch
import resources.R
import theme.ThemeValues
import model.RecentSearchType

@Suppress("LongMethod")
@Composable
private fun RecentSearchHeader(
    isEditing: Boolean,
    onEditClicked: () -> Unit,
    isEditingVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // The second padding adds top and bottom spacing on top of headerPadding() and adds nothing
    // horizontally.
    Row(
        modifier = modifier
            .padding(headerPadding())
            .padding(
                start = 0.dp,
                top = ThemeValues.spacings.small,
                end = 0.dp,
                bottom = ThemeValues.spacings.large
            )
    ) {
        ListHeader(
            text = stringResource(R.string.one_address_autocomplete_recent_addresses_list_header),
            modifier = Modifier
                .weight(1f)
                .testTag("TAG_RECENT_SEARCHES_HEADER")
        )
        // isEditingVisible comes from recentSearchesList. The label reads "done" while editing and
        // "edit" otherwise, and the click only calls onEditClicked, so the label changes only once
        // the caller passes a new isEditing.
        if (isEditingVisible) {
            Text(
                text = if (isEditing) {
                    stringResource(R.string.one_address_autocomplete_done)
                } else {
                    stringResource(R.string.one_address_autocomplete_edit)
                },
                modifier = Modifier
                    .clickable(onClick = onEditClicked),
                color = ThemeValues.colors.primary,
                style = ThemeValues.typography.labelLarge
            )
        }
    }
}

@Suppress("LongMethod", "LongParameterList")
@Composable
private fun RecentSearchItem(
    search: RecentSearch,
    onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    index: Int,
    isSelected: Boolean,
    isEditing: Boolean,
    isEditingVisible: Boolean,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // If byIso3166a2p finds no match for the search's own countryCode and returns null, the
    // list-wide countryCode is used. The chosen code feeds both the primary label and the
    // secondary lines.
    val countryCodeValue = CountryCode.byIso3166a2p(search.countryCode) ?: countryCode
    val primary = primaryLabel(
        countryCode = countryCodeValue,
        recentSearch = search,
        isDisplayLinesEnabled = isDisplayLinesEnabled
    )
    val secondary = RecentSearchDisplayLines(
        countryCode = countryCodeValue,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
        recentSearch = search
    ).get()
    // The whole row is clickable and reports its index along with the search, so the caller can
    // tell rows with equal content apart.
    Row(
        modifier = modifier
            .clickable(
                onClick = {
                    onRecentSearchItemSelected(Pair(index, search))
                }
            )
            .padding(
                start = ThemeValues.spacings.medium,
                top = ThemeValues.spacings.small,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.small,
            )
            .testTag("TAG_RECENT_SEARCH_ITEM_$index")
    ) {
        // Weight 1f lets the pin and text take all the remaining width, which pushes the optional
        // trash icon to the end of the row.
        Row(modifier = Modifier.weight(1f)) {
            Icon(
                painter = if (isSelected) {
                    painterResource(id = PieDrawableIds.ic_pie_location_location_pin_filled)
                } else {
                    painterResource(id = PieDrawableIds.ic_pie_location_location_pin)
                },
                contentDescription = stringResource(
                    R.string.one_address_autocomplete_recent_search_cd
                ),
                modifier = (Modifier).size(24.dp),
                tint = if (isSelected) {
                    ThemeValues.colors.secondary
                } else {
                    ThemeValues.colors.onSurface
                }
            )
            Column(
                modifier = Modifier.padding(start = ThemeValues.spacings.medium)
            ) {
                // The accent colour applies only when all three flags hold. For example, a single
                // selected search makes isEditingVisible false, so the row stays unhighlighted
                // even while isEditing is true.
                val highlighted = isSelected && isEditing && isEditingVisible
                val textColor = if (highlighted) ThemeValues.colors.accent else ThemeValues.colors.onSurface
                val textStyle = if (!isSelected) ThemeValues.typography.bodyRegular else {
                    ThemeValues.typography.bodyBold
                }
                // Only the display lines are shown when there is no separate primary label
                if (primary.isEmpty() || (isDisplayLinesEnabled && search.showDisplayLinesOnly)) {
                    Text(
                        modifier = Modifier,
                        text = secondary,
                        color = textColor,
                        style = textStyle
                    )
                } else {
                    Text(
                        modifier = Modifier,
                        text = primary,
                        color = textColor,
                        style = textStyle
                    )
                    // The secondary line uses the smaller labelLarge style and the primary colour,
                    // unless the row is highlighted, in which case it uses the accent colour.
                    Text(
                        modifier = Modifier,
                        text = secondary,
                        color = if (!highlighted) ThemeValues.colors.primary else ThemeValues.colors.accent,
                        style = ThemeValues.typography.labelLarge
                    )
                }
            }
        }
        // The trash icon appears only on unselected rows while editing, so the highlighted first
        // row cannot be deleted from here. The icon has its own click handler, which reports the
        // delete with the same (index, search) pair.
        if (!isSelected && isEditing) {
            Icon(
                painter = painterResource(id = PieDrawableIds.ic_pie_functionality_trash),
                contentDescription = stringResource(
                    R.string.one_address_autocomplete_recent_search_delete_cd
                ),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickable(
                        onClick = {
                            onDeleteRecentSearchItemSelected(Pair(index, search))
                        },
                    ),
                tint = ThemeValues.colors.error,
            )
        }
    }
}

/**
 * Starts from the full address without the postcode, then overrides it by search type. An empty
 * result makes RecentSearchItem show only the secondary lines.
 */
@Suppress("ANDROID_LINT_DEFAULT_LOCALE")
private fun primaryLabel(
    countryCode: CountryCode,
    recentSearch: RecentSearch,
    isDisplayLinesEnabled: Boolean
): String {
    var primaryLabel = RecentSearchFullAddress(
        countryCode = countryCode,
        recent = recentSearch,
        usePostcode = false
    ).get()

    when (recentSearch.type) {
        RecentSearchType.GOOGLE_PLACES -> {}
        RecentSearchType.GOOGLE_PLACES_V2 -> {
            if (isDisplayLinesEnabled) {
                val streetName = recentSearch.streetName
                // For GOOGLE_PLACES_V2 with display lines enabled, the street name replaces the
                // full address, and an empty street name keeps the full address.
                primaryLabel = streetName.ifEmpty { primaryLabel }
            }
        }

        RecentSearchType.SAVED_ADDRESS -> {
            // Blank address lines are dropped before joining. For example, "1 High St", "" and
            // "Flat 2" become "1 High St, Flat 2". If all three lines are empty, the label is ""
            // and only the secondary text shows.
            primaryLabel = listOf(
                recentSearch.addressLine1,
                recentSearch.addressLine2,
                recentSearch.addressLine3
            )
                .filter { it.isNotEmpty() }
                .joinToString(", ")
        }

        // Postcode searches get no primary label, so their row shows only the secondary display
        // lines.
        RecentSearchType.POSTCODE -> {
            primaryLabel = ""
        }

        RecentSearchType.UNKNOWN -> {
            primaryLabel = ""
        }
    }

    return primaryLabel
}

@Suppress("LongMethod", "LongParameterList")
fun LazyListScope.recentSearchesList(
    recentSearches: List<RecentSearch>,
    onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onEditRecentSearchClicked: () -> Unit,
    isSelected: Boolean,
    isEditing: Boolean,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
) {
    // The toggle is hidden only when there is at most one search and a selection is active. One or
    // zero searches with isSelected gives false, while two searches always show the toggle.
    val isEditingVisible = !(recentSearches.size <= 1 && isSelected)
    // A null key makes the lazy list key the header by its position.
    item(key = null) {
        RecentSearchHeader(
            isEditing = isEditing,
            onEditClicked = onEditRecentSearchClicked,
            isEditingVisible = isEditingVisible
        )
    }
    // Rows are also keyed by position, so deleting an entry shifts the index, and the test tag, of
    // every row after it.
    items(
        count = recentSearches.size,
        key = null
    ) { index ->
        val item = recentSearches[index]
        // When isSelected is true, only the first entry is treated as the selected one, and every
        // other row gets false.
        val highlighted = if (isSelected) index == 0 else false

        RecentSearchItem(
            search = item,
            onRecentSearchItemSelected = onRecentSearchItemSelected,
            onDeleteRecentSearchItemSelected = onDeleteRecentSearchItemSelected,
            index = index,
            isSelected = highlighted,
            isEditing = isEditing,
            isEditingVisible = isEditingVisible,
            countryCode = countryCode,
            isDisplayLinesEnabled = isDisplayLinesEnabled
        )
    }
}
