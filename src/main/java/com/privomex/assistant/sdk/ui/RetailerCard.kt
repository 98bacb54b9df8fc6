/*
 * Draws a clickable elevated card that summarises one retailer: a logo beside a column with the
 * name and a row of location, a separator dot and up to three cuisine names. Clicks report the
 * retailer together with its index, so the caller can tell which card in a list was tapped.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import components.Location
import theme.ThemeValues

@Composable
internal fun RetailerCard(
    onRetailerClicked: (Retailer, Int) -> Unit,
    retailer: Retailer,
    index: Int,
    isSelected: Boolean = false
) {
    // The whole card is the click target, and it passes back both the retailer and the index this
    // card was given.
    ElevatedCard(
        modifier = Modifier.clickable { onRetailerClicked(retailer, index) },
        colors = CardDefaults.elevatedCardColors(
            containerColor = ThemeValues.colors.surface
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo gets the retailer name alongside its URL.
            RetailerLogo(
                retailer.logoUrl,
                retailer.name
            )

            Spacer(Modifier.width(8.dp))

            Column {
                Text(
                    text = retailer.name,
                    color = ThemeValues.colors.textPrimary,
                    style = ThemeValues.typography.title
                )

                Spacer(Modifier.height(4.dp))

                Row {
                    // Location is built from the suburb and postcode fields.
                    Location(
                        locality = retailer.suburb,
                        postCode = retailer.postCode
                    )

                    // This dot stays even when the cuisine text after it is empty.
                    Text(
                        text = " • ",
                        color = ThemeValues.colors.textTertiary,
                        style = ThemeValues.typography.body
                    )

                    // Only the first three cuisines are kept, so [Thai, Indian, Pizza, Sushi]
                    // becomes "Thai, Indian, Pizza", and an empty list gives an empty string.
                    val cuisines = retailer.cuisines.take(3).joinToString(", ") { it.name }
                    Text(
                        text = cuisines,
                        color = ThemeValues.colors.textSecondary
                    )
                }
            }
        }
    }
}
