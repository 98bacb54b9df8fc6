/*
 * Renders a full-width row that promotes a payment method with an icon and a text, both given as
 * resource IDs by DisplayPromotedPayment. While the checkout loads, LocalShowPlaceholder (imported
 * here as LocalIsLoading) turns the icon and the text into shimmering placeholders. When either
 * resource ID is zero, the row takes no space in the layout.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayPromotedPayment
import loading.LocalShowPlaceholder as LocalIsLoading
import theme.AppTheme

/**
 * iconRes() and textRes() are read again after the guard, so the check holds only if both return
 * the same value on each call.
 */
@Composable
fun PromotedPayment(
    displayPromotedPayment: DisplayPromotedPayment,
    modifier: Modifier = Modifier
) {
    // Zero is never a valid Android resource ID, and looking it up would throw. So the row draws
    // nothing at all, not even its padding.
    if(displayPromotedPayment.iconRes() == 0 || displayPromotedPayment.textRes() == 0){
        // Returning here also drops the caller's modifier, so any test tag, size or padding the
        // caller passed is not applied.
        return
    }

    // The padding has no top, so the row sits flush under whatever precedes it. The background is
    // set before the padding, so the padded area is filled too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundDefault)
            .padding(
                start = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium,
                bottom = AppTheme.spacing.medium
            )
            .testTag("promoted_payment_selection_row_tag"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The placeholder comes after the end padding, so while loading the shimmer covers only
        // the 24 by 32 dp icon, not the gap before the text.
        PaymentIcon(
            modifier = Modifier
                .padding(end = AppTheme.spacing.medium)
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .testTag("icon_promoted_payment_tag"),
            painter = rememberVectorPainter(ImageVector.vectorResource(id = displayPromotedPayment.iconRes())),
            width = 24.dp,
            height = 32.dp
        )

        // The text has no weight or line limit, so a long string wraps onto more lines instead of
        // being cut off.
        Text(
            text = stringResource(id = displayPromotedPayment.textRes()),
            modifier = Modifier
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .testTag("text_promoted_payment_tag"),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body
        )
    }
}
