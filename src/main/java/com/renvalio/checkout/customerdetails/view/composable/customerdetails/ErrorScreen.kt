/*
 * Shows a generic customer-details error message, a fixed-size error image and an outlined retry
 * button that calls onRetry. The isHorizontal flag picks the layout: either the image and button
 * sit side by side in one row, or they are stacked under the message. Test tags on the text and
 * the button let UI tests find them in either layout.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.pieButtonWithLabel
import pieresources.DrawableRes
import resources.DimenRes
import resources.StringRes
import theme.ThemeValues

/**
 * With all defaults the screen uses the stacked layout and a no-op retry, so tapping retry does
 * nothing unless the caller passes onRetry.
 */
@Composable
internal fun ErrorScreen(
    modifier: Modifier = Modifier,
    isHorizontal: Boolean = false,
    onRetry: () -> Unit = {},
) {
    // Read once and reused for the outer top and bottom padding and for the gaps in both
    // arrangements, so all spacing follows the theme.
    val spacings = ThemeValues.spacings

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = spacings.large,
                bottom = spacings.large,
            ),
        verticalArrangement = Arrangement.spacedBy(spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Error Subtitle
        Text(
            text = stringResource(StringRes.customer_details_generic_error),
            modifier = Modifier
                .testTag("error_retry_text_tag"),
            style = ThemeValues.typography.body,
        )

        // Both layouts use the same image, size, button style and test tags, so only the
        // arrangement differs between them.
        if (isHorizontal) {
            // Image and button side by side, each taking half of the width
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacings.medium),
            ) {
                // Each half gets weight 1f, so the row's width minus the medium gap is split
                // equally, and the image is centred within the left half.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Error Image
                    ImageCheckout(
                        modifier = Modifier
                            .width(dimensionResource(DimenRes.grid_248))
                            .height(dimensionResource(DimenRes.grid_248)),
                        imageRes = DrawableRes.img_pie_app_down_1_large,
                        contentScale = ContentScale.Fit,
                    )
                }
                // Because this half has the same weight as the image half, the button stays
                // centred in the right half whatever the length of its label.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Retry Button
                    pieButtonWithLabel(
                        label = stringResource(StringRes.retry),
                        onClick = onRetry,
                        style = ButtonStyle2.Outline,
                        modifier = Modifier.testTag("error_retry_button_tag"),
                    )
                }
            }
        } else {
            // In the outer column's scope, weight 1f lets the image area take the height left
            // after the text and button when this screen's height is bounded. The image is centred
            // in that space, which pushes the retry button to the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // Error Image
                ImageCheckout(
                    modifier = Modifier
                        .width(dimensionResource(DimenRes.grid_248))
                        .height(dimensionResource(DimenRes.grid_248)),
                    imageRes = DrawableRes.img_pie_app_down_1_large,
                    contentScale = ContentScale.Fit,
                )
            }

            // Retry Button
            pieButtonWithLabel(
                label = stringResource(StringRes.retry),
                onClick = onRetry,
                style = ButtonStyle2.Outline,
                modifier = Modifier.testTag("error_retry_button_tag"),
            )
        }
    }
}
