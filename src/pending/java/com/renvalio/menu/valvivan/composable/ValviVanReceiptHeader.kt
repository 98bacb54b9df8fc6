/*
 * Lays out a receipt header row with the basket title and an optional label on the left and a
 * 48.dp logo on the right. The logo loads asynchronously from the header's imageUrl through Coil
 * and shows the restaurant placeholder drawable while loading and when the request fails. The text
 * column takes all the width the image does not use, and callers can override the title style.
 */
package com.renvalio.menu.valvivan.composable

import D3.i_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import drawables.DrawableRes
import model.BasketItemEvent
import strings.MenuStrings
import app.theme.AppTheme

@Composable
internal fun ValviVanReceiptHeader(
    uiModel: BasketItemEvent.Header,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.typography.title,
) {
    // Both border and clip use this shape, so the outline and the clipped image have the same
    // corners.
    val imageShape = AppTheme.shapes.image

    // The same drawable serves as placeholder and error image, so a missing or failing URL still
    // shows the logo placeholder rather than an empty box.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(uiModel.imageUrl)
            .placeholder(DrawableRes.iconography_jet_restaurant_logo_placeholder)
            .error(DrawableRes.iconography_jet_restaurant_logo_placeholder)
            .C(i_2.d)
            .build(),
    )

    // spacedBy puts the horizontal theme gap between the column and the image. Top alignment keeps
    // the image level with the title when the label adds a second line.
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.horizontal.size),
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.vertical.size),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the column the width remaining after the image, so long titles wrap
        // instead of pushing the image off the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = uiModel.title,
                color = AppTheme.colors.textPrimary,
                style = textStyle,
            )

            // The label line is emitted only when label is non-null, and its value is formatted
            // into the group_ordering_receipt_label string.
            uiModel.label?.let {
                Text(
                    text = stringResource(MenuStrings.group_ordering_receipt_label, uiModel.label),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
            }
        }

        // Padding comes before size, so the 48.dp box sits inside the image spacing. The border is
        // drawn on those 48.dp bounds, and clip then trims the image content to the same shape.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(AppTheme.spacing.image.size)
                .size(48.dp)
                .border(1.dp, AppTheme.colors.border, imageShape)
                .clip(imageShape)
                .clickable {},
        )
    }
}
