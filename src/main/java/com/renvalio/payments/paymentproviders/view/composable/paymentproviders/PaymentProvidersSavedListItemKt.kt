/*
 * Draws one row for a saved payment method: a logo from a painter the caller supplies, the
 * method's name with an optional subtitle, and, when allowed, a trash icon. The composable keeps
 * no state of its own. Tapping the icon only calls setShowDialog(true), so the caller owns the
 * dialog flag and anything that follows from it. Test tags on the image and the icon let UI tests
 * find them.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImagePainter
import dimens.PaymentProvidersDimens
import icons.Drawables
import model.DisplayPaymentMethod
import app.theme.AppTheme

@Composable
fun PaymentProvidersSavedListItemContent(
    imagePainter: AsyncImagePainter,
    displaySavedPaymentMethod: DisplayPaymentMethod,
    showDelete: Boolean,
    modifier: Modifier = Modifier,
    setShowDialog: (Boolean) -> Unit
) {
    // The medium padding applies around all three children. SpaceBetween combines with the
    // weighted column so the icon always sits at the far end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.medium.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the logo. ContentScale.Fit
        // keeps the image's aspect ratio inside the extraLarge-by-large box, after imagePadding is
        // taken off.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .width(AppTheme.spacing.extraLarge.dp)
                .height(AppTheme.spacing.large.dp)
                .padding(PaymentProvidersDimens.imagePadding)
                .testTag(tag = "saved_payment_option_image_tag"),
            contentScale = ContentScale.Fit
        )

        // weight(1f) gives the column all width left after the image and the icon, so long names
        // cannot push the trash icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = displaySavedPaymentMethod.getDisplayName(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )

            // An empty subtitle is left out entirely, so the name alone is centred vertically in
            // the row.
            if (displaySavedPaymentMethod.getSubtitle().isNotEmpty()) {
                Text(
                    text = displaySavedPaymentMethod.getSubtitle(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption
                )
            }
        }

        // When showDelete is false, this row offers no way to open the dialog.
        if (showDelete) {
            Icon(
                painter = painterResource(id = Drawables.ic_pie_functionality_trash),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.spacing.medium.dp)
                    .clickable { setShowDialog(true) }
                    .testTag("saved_payment_option_delete_tag"),
                tint = AppTheme.colors.textPrimary
            )
        }
    }
}
