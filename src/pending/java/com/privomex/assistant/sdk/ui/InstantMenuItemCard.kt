/*
 * Draws a compact card for one menu item: an image beside its name, its price and, when present, a
 * modifier summary. InstantMenuItemCard supplies the elevated surface and outer sizing, and
 * MenuItemDetails lays out the content, reading the currency code from LocalAssistantConfig.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import java.text.DecimalFormat
import menuitem.displayName
import menuitem.modifiersDescription
import menuitem.totalPrice
import theme.AssistantTheme
import util.PriceFormatter

private val priceFormat = DecimalFormat("#,##0.00")

@Composable
fun InstantMenuItemCard(
    modifier: Modifier = Modifier,
    menuItem: DisplayMenuItem,
) {
    // Padding comes before fillMaxWidth, so the 4dp lies outside the card's surface and the card
    // fills the remaining width at 2dp elevation.
    androidx.compose.material3.ElevatedCard(
        modifier = modifier.padding(4.dp).fillMaxWidth(),
        colors =
            CardDefaults.elevatedCardColors(
                containerColor = AssistantTheme.colors.surface,
            ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
    ) {
        MenuItemDetails(item = menuItem)
    }
}

@Composable
private fun MenuItemDetails(item: DisplayMenuItem,) {
    Row(modifier = Modifier.wrapContentHeight().padding(4.dp), verticalAlignment = Alignment.Top) {
        val itemName =
            buildString {
                // The quantity prefix appears only above one: quantity 3 of an item named Latte
                // gives "3 x Latte", while quantity 1 or 0 shows the name alone.
                if (item.quantity > 1) {
                    append(item.quantity)
                    append(" x ")
                }
                append(item.displayName())
            }

        // A null imageUrl is passed on as an empty string, leaving its handling to NetworkImage.
        NetworkImage(
            imageUrl = item.imageUrl ?: "",
            imageName = item.imageName,
            modifier = Modifier.padding(8.dp).align(Alignment.CenterVertically),
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The image and the text column each centre themselves vertically, overriding the Row's
        // top alignment.
        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
            Text(
                text = itemName,
                color = AssistantTheme.colors.onSurface,
                style = AssistantTheme.typography.bodyMedium,
            )

            // The amount comes from totalPrice() and is formatted by PriceFormatter with the
            // currency code read from the composition local.
            Text(
                text =
                    PriceFormatter.getFormattedPrice(
                        item.totalPrice(),
                        LocalAssistantConfig.current.currencyCode(),
                    ),
                color = AssistantTheme.colors.onSurface,
                style = AssistantTheme.typography.bodySmall,
            )

            // The summary line is skipped when the item has neither modifiers nor options, so no
            // empty Text takes up space.
            if (item.modifiers.isNotEmpty() || item.options.isNotEmpty()) {
                Text(
                    text = item.modifiersDescription(),
                    color = AssistantTheme.colors.onSurface,
                    style = AssistantTheme.typography.labelSmall,
                )
            }
        }
    }
}
