/*
 * Renders one row of a payment provider list. The row shows an icon loaded from a URL and decoded
 * as SVG, then a title column with an optional subtitle and the cash/card info block, then an
 * optional "new" badge and an optional trailing chevron. It holds no state of its own: everything
 * comes from parameters. The optional payment option and card details decide whether the badge and
 * chevron appear. PaymentsNewBadge draws that badge.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import selection.PaymentCardDetails
import paymentmodels.PaymentMethod as PaymentOption
import details.PaymentDetails
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.foundation.Image
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import dropdown.DropdownPaddingDefaults
import icon.DrawableResources
import resources.R

@Composable
public fun PaymentProvidersListItemContent(
    iconUrl: String,
    displayName: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    showChevron: Boolean = false,
    paymentOption: PaymentOption? = null,
    subtitle: String = "",
    cardDetails: PaymentCardDetails? = null,
) {
    // This is null when paymentOption or its choices is null, and it is used only by the chevron
    // check below.
    val choices = paymentOption?.choices?.items

    // If the URL fails to load, the painter falls back to the filled wallet drawable.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest
            .Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(iconUrl)
            .error(DrawableResources.ic_pie_payment_card_wallet_filled)
            .scale(Scale.FILL)
            .build(),
    )
    Row(
        modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 32x24 dp box with Fit scaling gives icons of any aspect ratio the same
        // footprint. The test tag lets UI tests find the image.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(24.dp)
                .padding(DropdownPaddingDefaults.padding)
                .testTag("radio_image_tag"),
            contentScale = ContentScale.Fit,
        )
        // With weight(1f) the text column takes all the remaining width, which keeps the badge and
        // chevron pinned to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = displayName,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title,
                modifier = Modifier
                    .fillMaxWidth(),
            )
            // The default empty subtitle skips the second line entirely instead of drawing an
            // empty Text.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
            // Both arguments may be null, since each parameter defaults to null.
            PaymentOptionCashInfo(
                paymentCardDetails = cardDetails,
                displaySummary = paymentOption,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Comparing with true means a null option, or a null isNew, shows no badge.
        if (paymentOption?.isNew == true) {
            PaymentsNewBadge()
        }
        // This is true only for a cash-type option whose card details are present. For example,
        // type CASH with cardDetails null gives false.
        val renderIcon =
            paymentOption?.type == PaymentDetails.PaymentType.CASH.value && cardDetails != null
        // The chevron needs showChevron plus either non-empty choices or renderIcon. With the
        // default showChevron of false it never appears. With showChevron true, empty choices and
        // a cash option that has card details, it is shown.
        if (showChevron && (!choices.isNullOrEmpty() || renderIcon)) {
            Icon(
                painter = rememberVectorPainter(
                    ImageVector.vectorResource(DrawableResources.ic_pie_chevron_chevron_right),
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
            )
        }
    }
}

@Composable
public fun PaymentsNewBadge(modifier: Modifier = Modifier) {
    // Modifier order matters here. The first 8 dp padding sits outside the rounded background, and
    // the 4/2 dp padding applied after it sits inside the pill.
    Text(
        stringResource(R.string.payment_options_new),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.caption,
        modifier = modifier
            .wrapContentWidth()
            .padding(8.dp)
            .background(
                color = AppTheme.colors.badgeBackground,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
    )
}
