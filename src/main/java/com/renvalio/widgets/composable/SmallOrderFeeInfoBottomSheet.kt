/*
 * Shows an informational sheet about a small-order fee inside AppBottomSheet, with a large
 * illustration, a title, two text labels, a bordered row with an icon and a description, and a
 * confirm button. Only label changes what is shown, by choosing between two description strings.
 * The only state held here is the scroll position, and the button hands control back through
 * onClose.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.AppTheme as AppBottomSheet
import checkout.R
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import pie.R as PieR
import app.theme.AppTheme

/**
 * Every parameter has a default, so a bare call shows the simple description and a button whose
 * click does nothing.
 */
@Composable
fun SmallOrderFeeInfoBottomSheet(
    modifier: Modifier = Modifier,
    label: String = "",
    onClose: () -> Unit = {}
) {
    AppBottomSheet {
        // Only a truly empty label selects the simple string, so a label of " " still goes through
        // the formatted string. A label such as "5.00" is placed into its format argument.
        val description = if (label.isEmpty()) {
            stringResource(id = R.string.checkout_small_order_fee_info_modal_description_simple)
        } else {
            stringResource(
                id = R.string.checkout_small_order_fee_info_modal_description,
                label
            )
        }
        // The scroll state is remembered across recompositions, so the scroll offset survives as
        // the sheet redraws. verticalScroll lets content taller than the space it gets scroll
        // instead of being clipped.
        val scrollState = rememberScrollState()
        // The caller's modifier comes first, so its size or padding applies outside the scroll
        // area. The background follows verticalScroll, so it is drawn on the scrolling content.
        // The test tag lets UI tests find the sheet.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .background(
                    color = AppTheme.colors.backgroundDefault,
                    shape = AppTheme.shapes.medium
                )
                .testTag("TAG_SMALL_ORDER_FEE_INFO")
        ) {
            // The full-width Box gives align(Center) the room to centre the image horizontally.
            Box(modifier = Modifier.fillMaxWidth()) {
                // size comes before padding, so the large spacing is taken from inside the 200dp
                // box and shrinks the drawn picture. A null contentDescription marks the image as
                // decorative for accessibility services.
                Image(
                    painter = painterResource(id = PieR.drawable.img_pie_unlocked_1_large),
                    contentDescription = null,
                    modifier = Modifier
                        .size(200.dp)
                        .padding(AppTheme.spacing.large.size)
                        .align(Alignment.Center)
                )
            }
            // This inner column lays a subtle background over the outer default one, and its
            // padding insets all the text and the button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = AppTheme.colors.backgroundSubtle,
                        shape = AppTheme.shapes.medium
                    )
                    .padding(AppTheme.spacing.large.size)
            ) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.extraLarge.size))
                Text(
                    text = stringResource(id = R.string.checkout_small_order_fee_info_modal_title),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.headingS,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.extraLarge.size))
                Text(
                    text = stringResource(id = R.string.checkout_small_order_fee_info_modal_label),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.subheadingS,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
                Text(
                    text = stringResource(id = R.string.checkout_small_order_fee_info_modal_label2),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.bodyL,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
                // The Row has no width modifier, so the border follows the Row's measured bounds
                // rather than being stretched to full width.
                Row(
                    modifier = Modifier.border(
                        width = 1.dp,
                        color = AppTheme.colors.borderSubtle,
                        shape = AppTheme.shapes.medium
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding is applied before size, so the 48dp icon takes 80dp in the row, with
                    // 16dp on each side.
                    Image(
                        painter = painterResource(id = PieR.drawable.img_pie_announcement_1_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(16.dp)
                            .size(48.dp)
                    )
                    Text(
                        text = description,
                        modifier = Modifier.padding(16.dp),
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.bodyS,
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
                // The click only calls onClose, so the caller must close the sheet itself.
                PieButton(
                    label = stringResource(id = R.string.checkout_small_order_fee_info_modal_confirm_button),
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier.padding(vertical = 8.dp),
                    size = ButtonSize2.Large,
                    widthMode = WidthMode.Fluid,
                    onClick = {
                        onClose.invoke()
                    }
                )
            }
        }
    }
}
