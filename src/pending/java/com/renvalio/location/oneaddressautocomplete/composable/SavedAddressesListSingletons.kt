/*
 * Groups composable lambdas for a saved-addresses list in one object, so each is created once. The
 * internal header lambda renders a list header using the shared content padding, extra top and
 * bottom spacing and a test tag. The private lambdas feed fixed sample data into
 * showSavedAddressItem and savedAddressesList: sampleAddress, the AU country code and no-op
 * callbacks. Together they give selected, unselected and two-item list renderings.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.brand.CountryCode
import strings.StringRes
import theme.ThemeValues

internal object SavedAddressesListSingletons {
    /**
     * The two paddings stack, so the header gets the shared list padding plus its own vertical
     * spacing. UI tests can find it by the test tag.
     */
    internal val headerLambda: @Composable LazyItemScope.() -> Unit = {
        ListHeader(
            text = stringResource(id = StringRes.one_address_autocomplete_saved_addresses_list_header),
            modifier = Modifier
                .padding(savedAddressesContentPadding())
                .padding(
                    top = ThemeValues.spacings.mediumLarge,
                    bottom = ThemeValues.spacings.xSmall
                )
                .testTag("TAG_SAVED_ADDRESS_HEADER")
        )
    }

    /**
     * This lambda and the unchecked one differ only in selected, so together they show both states
     * of the same item at position 0.
     */
    private val checkedItemLambda: @Composable () -> Unit = {
        showSavedAddressItem(
            savedAddress = sampleAddress,
            itemPosition = 0,
            selected = true,
            onItemClicked = {},
            countryCode = CountryCode.AU
        )
    }

    private val uncheckedItemLambda: @Composable () -> Unit = {
        showSavedAddressItem(
            savedAddress = sampleAddress,
            itemPosition = 0,
            selected = false,
            onItemClicked = {},
            countryCode = CountryCode.AU
        )
    }

    private val lazyColumnLambda: @Composable () -> Unit = {
        LazyColumn {
            savedAddressesList(
                savedAddresses = listOf(sampleAddress, sampleAddress),
                onSavedAddressClicked = {},
                displayCSEHeading = false,
                showSavedAddressHeader = true,
                selectedPlaceId = {},
                countryCode = CountryCode.AU
            )
        }
    }
}
