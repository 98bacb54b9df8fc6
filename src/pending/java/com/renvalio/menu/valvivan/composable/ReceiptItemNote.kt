/*
 * Shows a note on a receipt item as one row. The row holds a small icon tinted with the theme text
 * colour, followed by the note in a subdued small body style.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icon.DrawableResources
import app.theme.AppTheme

@Composable
fun ReceiptItemNote(
    notes: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingM.size),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description and is tinted with the primary text colour. The
        // note text is shown in the subdued colour, so the two are coloured differently.
        Icon(
            painter = painterResource(DrawableResources.ic_pie_restaurant_order),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.text,
        )

        // No line limit is set, so a long note wraps onto several lines and the row stays centred
        // vertically on the icon.
        Text(
            text = notes,
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colors.textSubdued,
        )
    }
}
