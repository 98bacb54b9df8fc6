/*
 * Adds a saved-addresses section to a lazy list: a header item, one row per address and, when
 * needed, a button that switches between a shortened and a full list. savedAddressesList decides
 * how many rows to emit and which one is highlighted. Each row shows a pin icon and two text
 * lines, built by formatPrimaryLine and formatSecondaryLine for the given country code. The caller
 * owns the expanded state: the button only reports clicks through onShowAllButtonClicked, and the
 * list changes only when the caller passes a new isExpanded.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import address.Address2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import autocomplete.R
import app.brand.CountryCode
import app.address.format.ConsumerAddressDisplayLines
import app.address.format.PostcodeCityStateAddress
import app.pie.PieDrawableIds
import theme.ThemeValues
import kotlin.collections.take

private val sampleAddress =
    Address2(
        12L,
        "name",
        "line1",
        null,
        null,
        null,
        "city",
        "postcode",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        true,
        formattedAddress = null,
    )

/**
 * Renders one tappable saved-address row and hands the whole Address2 back to the caller when
 * tapped. The isSelected flag drives three visual changes together: a filled pin, primary tint and
 * bold primary text.
 */
@Composable
private fun SavedAddressItem(
    consumerAddress: Address2,
    index: Int,
    isSelected: Boolean,
    onSavedAddressItemSelected: (Address2) -> Unit,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
) {
    // Clickable comes before padding, so the padded area also responds to taps. The index in the
    // test tag lets tests find a row by its position in the shown list.
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = true,
                    onClick = { onSavedAddressItemSelected(consumerAddress) },
                )
                .padding(
                    vertical = ThemeValues.spacing.listItemVertical,
                    horizontal = ThemeValues.spacing.listItemHorizontal,
                )
                .testTag("TAG_SAVED_ADDRESS_ITEM_$index")
                .fillMaxWidth(),
    ) {
        val icon =
            if (isSelected) {
                PieDrawableIds.ic_pie_location_location_pin_filled
            } else {
                PieDrawableIds.ic_pie_location_location_pin
            }

        Icon(
            painter = painterResource(icon),
            contentDescription = stringResource(id = R.string.one_address_autocomplete_saved_address_cd),
            modifier =
                Modifier
                    .semantics {
                        // Tags the icon with its drawable id
                        contentDescription = "$icon"
                    }
                    .size(24.dp),
            tint = if (isSelected) ThemeValues.colors.primary else ThemeValues.colors.text,
        )

        // Start padding uses the horizontal list spacing, which keeps the same gap between icon
        // and text as between the row edge and the icon.
        Column(modifier = Modifier.padding(start = ThemeValues.spacing.listItemHorizontal)) {
            Text(
                text =
                    formatPrimaryLine(
                        countryCode = countryCode,
                        consumerAddress = consumerAddress,
                    ),
                color = ThemeValues.colors.text,
                style =
                    if (isSelected) ThemeValues.typography.bodyBold else ThemeValues.typography.body,
            )

            Text(
                text =
                    formatSecondaryLine(
                        countryCode = countryCode,
                        consumerAddress = consumerAddress,
                    ),
                color = ThemeValues.colors.textSubdued,
                style = ThemeValues.typography.caption,
            )
        }
    }
}

/**
 * The label and chevron both follow isExpanded: collapsed shows the show-all text with a down
 * chevron, expanded shows the show-less text with an up chevron.
 */
@Composable
private fun ShowAllButton(
    isExpanded: Boolean,
    onShowAllButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = true,
                    onClick = onShowAllButtonClicked,
                )
                .padding(vertical = ThemeValues.spacing.buttonVertical)
                .padding(listContentPadding()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text =
                if (isExpanded) {
                    stringResource(id = R.string.one_address_autocomplete_show_less)
                } else {
                    stringResource(id = R.string.one_address_autocomplete_show_all)
                },
            color = ThemeValues.colors.text,
            style = ThemeValues.typography.caption,
            modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON_TEXT"),
        )

        Icon(
            painter =
                painterResource(
                    if (isExpanded) {
                        PieDrawableIds.ic_pie_chevron_chevron_up
                    } else {
                        PieDrawableIds.ic_pie_chevron_chevron_down
                    },
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .size(14.dp)
                    .padding(start = ThemeValues.spacing.iconGap),
            tint = ThemeValues.colors.text,
        )
    }
}

private fun formatPrimaryLine(
    countryCode: CountryCode,
    consumerAddress: Address2,
) = ConsumerAddressDisplayLines(
    countryCode = countryCode,
    address = consumerAddress,
).get()

/**
 * Australian addresses pass the state and take the postcode from postalCode. Every other country
 * omits the state and reads the postcode property instead.
 */
private fun formatSecondaryLine(
    countryCode: CountryCode,
    consumerAddress: Address2,
) = when (countryCode) {
    CountryCode.AU ->
        PostcodeCityStateAddress(
            country = countryCode,
            cityOrSuburb = consumerAddress.city,
            postcode = consumerAddress.postalCode,
            state = consumerAddress.state,
        ).get()

    else ->
        PostcodeCityStateAddress(
            country = countryCode,
            cityOrSuburb = consumerAddress.city,
            postcode = consumerAddress.postcode,
        ).get()
}

/**
 * Callers must pass a fresh isExpanded after each button click, because nothing here stores or
 * toggles it.
 */
fun LazyListScope.savedAddressesList(
    consumerAddresses: List<Address2>,
    onSavedAddressItemSelected: (Address2) -> Unit,
    isSelected: Boolean,
    isExpanded: Boolean,
    onShowAllButtonClicked: () -> Unit,
    countryCode: CountryCode,
    isRecentSearchesEmpty: Boolean = false,
) {
    item {
        SavedAddressesHeader()
    }
    // Example: with 5 addresses, collapsed and recent searches present, only the first 3 are
    // shown. If recent searches are empty, all 5 are shown whatever isExpanded says.
    val items = if (isExpanded || isRecentSearchesEmpty) consumerAddresses else consumerAddresses.take(n = 3)

    itemsIndexed(items) { index, address ->
        SavedAddressItem(
            consumerAddress = address,
            index = index,
            isSelected = isSelected && index == 0,
            onSavedAddressItemSelected = onSavedAddressItemSelected,
            countryCode = countryCode,
        )
    }

    // The button shows only when the list could actually be shortened. With exactly 3 addresses
    // nothing is hidden, so no button appears. With recent searches empty the full list is always
    // shown, so the button is also hidden.
    if (consumerAddresses.size > 3 && !isRecentSearchesEmpty) {
        item {
            ShowAllButton(
                isExpanded = isExpanded,
                onShowAllButtonClicked = onShowAllButtonClicked,
                modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON"),
            )
        }
    }
}
