/*
 * Draws a clickable retailer header with the logo first, then a column holding the title, the star
 * rating with joined cuisines, and the first deal. A tap anywhere on the row calls onClick. The
 * derived values are remembered and keyed on their inputs. The row's vertical alignment follows
 * whether the chosen deal has a title.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import components.DealsList
import app.assistant.ui.DotSeparator
import components.RatingStars
import theme.ThemeValues

@Composable
fun RetailerInfoHeader(
    onClick: () -> Unit,
    logoUrl: String,
    title: String,
    rating: Double,
    reviewCount: Int,
    cuisineTitles: List<String>,
    deals: List<Deal>,
) {
    // With no deals this falls back to Deal.empty(). These remember blocks are keyed on their
    // inputs, so changes to deals or cuisineTitles after the first composition are picked up.
    val deal = remember(deals) { deals.firstOrNull() ?: Deal.empty() }
    // Titles are joined with a comma and a space, so ["Thai", "Sushi"] gives "Thai, Sushi" and an
    // empty list gives an empty string.
    val cuisines = remember(cuisineTitles) { cuisineTitles.joinToString(", ") }
    // Keyed on deal, so the alignment is worked out again only when the chosen deal changes,
    // including a switch to the empty fallback.
    val verticalAlignment = remember(deal) {
        if (deal.title.isNotBlank()) Alignment.Top else Alignment.CenterVertically
    }
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        verticalAlignment = verticalAlignment
    ) {
        RetailerLogo(logoUrl, title, false)
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, bottom = 0.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = title,
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.labelLarge
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                RatingStars(rating = rating, totalRatings = reviewCount)
                // The separator and cuisine text appear together only when the joined string is
                // non-blank, so an empty cuisine list leaves just the stars. A long list is cut to
                // one line with an ellipsis.
                if (cuisines.isNotBlank()) {
                    DotSeparator()
                    Text(
                        text = cuisines,
                        color = ThemeValues.colors.onSurface,
                        style = ThemeValues.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            // DealsList always gets a deal, including the empty fallback when deals is empty.
            DealsList(deal)
        }
    }
}
