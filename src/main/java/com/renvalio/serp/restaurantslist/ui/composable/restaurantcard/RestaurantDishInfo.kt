/*
 * Shows the first best product of a restaurant as a themed card, and only in list mode. The
 * product name and an optional price share one row, and a non-blank description goes underneath
 * with its servings token filled in. The caller formats the price through formatMoney, so this
 * code decides only when the price appears, not how it is written.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.serp.model.DisplayDishes
import strings.StringRes
import app.theme.AppTheme

@Composable
fun RestaurantDishInfo(
    dishes: DisplayDishes?,
    restaurantCardMode: RestaurantCardMode,
    hidePrice: Boolean,
    modifier: Modifier = Modifier,
    formatMoney: (Double, Boolean) -> String
) {
    // Nothing is composed unless bestProducts is non-null and non-empty and the mode is LIST. A
    // null dishes, an empty list or CAROUSEL mode each leave this composable empty.
    if (!dishes?.bestProducts.isNullOrEmpty() && restaurantCardMode == RestaurantCardMode.LIST) {
        // Only element 0 is shown, and let skips everything if that element is null.
        dishes?.bestProducts?.get(0)?.let { dish ->
            Surface(
                modifier = modifier.fillMaxWidth(),
                shape = AppTheme.shapes.card,
                color = AppTheme.colors.dishInfoBackground
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Name and price sit on one vertically centred row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A weight of 1f gives the name all width the price does not use, which
                        // keeps the price pushed to the row's end.
                        Text(
                            text = dish.name,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.itemText
                        )
                        // When hidePrice is true, both the spacer and the price are left out, so
                        // the name fills the whole row.
                        if (!hidePrice) {
                            Spacer(Modifier.width(20.dp))
                            // basePrice is divided by 100.0 before formatting. For example, 1250
                            // becomes 12.5, which is passed to formatMoney with false as its
                            // second argument.
                            Text(
                                text = formatMoney(dish.basePrice / 100.0, false),
                                color = AppTheme.colors.textPrimary,
                                textAlign = TextAlign.End,
                                style = AppTheme.typography.itemText
                            )
                        }
                    }
                    // A blank or whitespace-only description adds no second line.
                    if (dish.description.isNotBlank()) {
                    // Every "%servings%" token in the description is replaced with the
                    // restaurant_card_dish_servings string resource.
                    Text(
                        text = dish.description.replace(
                            "%servings%",
                            stringResource(StringRes.restaurant_card_dish_servings)
                        ),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.itemDetailText
                      )
                    }
                }
            }
        }
    }
}
