/*
 * Renders one read-only basket line for a group-order invitee as a full-width column on the
 * surface color with themed padding. The public composable stacks a quantity-and-name row above
 * the item's offers and notes, and the private NameAndQuantity builds that row by putting the
 * quantity number before NameAndPrice.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import basketitem.composable.BasketItemOffersAndNotesContent
import basketitem.composable.NameAndPrice
import basketitem.model.BasketItemData

@Composable
public fun GroupOrderInviteeBasketItemContent(
    data: BasketItemData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacing.medium.dp,
                vertical = AppTheme.spacing.small.dp,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the outer column receives the caller's modifier, and NameAndQuantity gets its
        // default one.
        NameAndQuantity(data = data)
        // Passes showStepper = false, so this row is read-only for invitees.
        BasketItemOffersAndNotesContent(data = data, showStepper = false)
    }
}

@Composable
private fun NameAndQuantity(
    data: BasketItemData,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row centers its children vertically, but align(Alignment.Top) overrides that for
        // this Text, so the quantity stays level with the top of NameAndPrice when that content is
        // taller than one text line.
        Text(
            modifier = Modifier
                .padding(
                    end = AppTheme.spacing.extraSmall.dp,
                    bottom = AppTheme.spacing.extraSmall.dp,
                )
                .align(Alignment.Top),
            text = data.quantity.toString(),
            style = AppTheme.typography.bodyStrong,
            color = AppTheme.colors.onSurface,
        )
        NameAndPrice(data = data)
    }
}
