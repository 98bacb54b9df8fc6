/*
 * Shows a scrollable list of address suggestions as a title, one tappable row per suggestion, and
 * a trailing footer item. Rows take no action themselves and hand the tapped suggestion to the
 * caller's callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import geocoding.DebouncedActions
import app.pie.PieDrawableIds
import theme.ThemeValues
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun SimilarAddressItem(
    address: DebouncedActions,
    onSimilarAddressSelected: (DebouncedActions) -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding comes after clickable in the modifier chain, so the vertical padding is inside
    // the tap target and the whole row height responds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onSimilarAddressSelected(address)
            }
            .padding(vertical = ThemeValues.spacings.large)
    ) {
        // A null contentDescription marks the pin as decorative, so accessibility services read
        // only the address text.
        Icon(
            painter = painterResource(id = PieDrawableIds.ic_pie_location_location_pin),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = ThemeValues.colors.content
        )

        Text(
            modifier = Modifier.padding(start = ThemeValues.spacings.medium),
            text = address.details.displayAddress ?: "",
            style = ThemeValues.typography.body,
            color = ThemeValues.colors.content
        )
    }
}

@Composable
fun SimilarAddressesList(
    geocodingSuggestions: List<DebouncedActions>,
    onSimilarAddressSelected: (DebouncedActions) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier.padding(CheckoutVouchersFeature.contentPadding())) {
        // Items show in the order they are added: title first, then suggestions, then the footer.
        item(content = SimilarAddressesComposables.instance.getSimilarAddressesTitleLambda())

        // With an empty list, only the title and footer appear.
        items(geocodingSuggestions) { suggestion ->
            SimilarAddressItem(suggestion, onSimilarAddressSelected)
        }

        item(content = SimilarAddressesComposables.instance.getGoogleLogoLambda())
    }
}
