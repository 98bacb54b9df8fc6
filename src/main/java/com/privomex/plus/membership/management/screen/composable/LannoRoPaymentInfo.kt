/*
 * Builds the payment part of the membership management screen: a scheduled-payment row, then
 * either a divider or a warning message, then a row for the saved card. The card row's leading
 * icon comes from getPaymentIcon. With a URL, that icon is an image loaded through Coil. Without
 * one, it is a framed generic card icon. LannoRoManagementPaymentSkeleton draws the same two-row
 * shape with sample text under skeleton modifiers.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.privomex.pie2.components.IconSource
import com.privomex.pie2.components.InfoFieldLeadingContent
import com.privomex.pie2.components.InfoFieldStyle
import com.privomex.pie2.components.InfoFieldTextMode
import com.privomex.pie2.components.InlineMessageVariant
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieInfoField
import com.privomex.pie2.components.PieInlineMessage
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.StatusType
import com.privomex.pie2.components.asIcon
import com.privomex.pie2.components.skeleton
import com.privomex.pie2.utils.UiText
import icons.R
import theme.PieTheme

/**
 * Stacks three pieces in a Column, and the caller must pass text that is already formatted. Only
 * warningText and cardImageUrl can be null, and each null picks a different branch.
 */
@Composable
internal fun LannoRoManagementPaymentInfo(
    @DrawableRes icon: Int,
    scheduledPaymentText: String,
    scheduledPaymentStatus: String,
    warningText: String?,
    cardType: String,
    cardNumberMasked: String,
    cardImageUrl: String?,
) {
    Column {
        // Only this row gets end padding, so its status text stops short of the edge by the medium
        // spacing.
        PieInfoField(
            label = scheduledPaymentText,
            modifier = Modifier.padding(end = PieTheme.spacing.medium),
            style = InfoFieldStyle.Transparent,
            leadingContent = InfoFieldLeadingContent.Icon(IconSource.Plain(icon.asIcon())),
            text = scheduledPaymentStatus,
            showDivider = false,
            textMode = InfoFieldTextMode.MultiLine,
        )

        // Exactly one element separates the two rows. A null warning gives a divider inset by the
        // large spacing. Any string, even an empty one, replaces that divider with a warning
        // message.
        if (warningText == null) {
            PieDivider(modifier = Modifier.padding(start = PieTheme.spacing.large))
        } else {
            // The width cap of 480dp keeps the message from stretching across wide windows.
            PieInlineMessage(
                message = UiText(warningText),
                type = StatusType.Warning,
                modifier = Modifier
                    .widthIn(max = 480.dp)
                    .padding(horizontal = PieTheme.spacing.medium),
                variant = InlineMessageVariant.InlineWithContent,
            )
        }

        // The same string-to-field mapping as the first row: the label is the card type and the
        // text is the masked number.
        PieInfoField(
            label = cardType,
            style = InfoFieldStyle.Transparent,
            leadingContent = getPaymentIcon(cardImageUrl),
            text = cardNumberMasked,
            showDivider = false,
            textMode = InfoFieldTextMode.MultiLine,
        )
    }
}

@Composable
internal fun LannoRoManagementPaymentSkeleton() {
    Column(modifier = Modifier.wrapContentHeight().fillMaxWidth()) {
        // Placeholder rows: label, text and whether a divider follows
        for ((label, text, withDivider) in listOf(
            Triple("Free trial until 4 April 2025", "Then £1.99 per month from 5 April 2025", true),
            Triple("Mastercard", "**** **** **** 1234", false),
        )) {
            // Each placeholder row has a 32dp circle where the icon would be, next to a two-line
            // text column.
            Row(
                horizontalArrangement = Arrangement.spacedBy(PieTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(PieTheme.spacing.medium),
            ) {
                // The circle stands in for the leading icon of a PieInfoField.
                Box(
                    modifier = Modifier
                        .skeleton(SkeletonShape.Custom(PieTheme.shapes.circle), true)
                        .size(32.dp)
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(PieTheme.spacing.small),
                    modifier = Modifier.wrapContentHeight(),
                ) {
                    // The sample strings only size each line. The title and body typography give
                    // the skeleton blocks heights close to the real rows.
                    Text(
                        text = label,
                        modifier = Modifier.skeleton(SkeletonShape.Text, true),
                        style = PieTheme.typography.titleSmall,
                    )
                    Text(
                        text = text,
                        modifier = Modifier.skeleton(SkeletonShape.Text, true),
                        style = PieTheme.typography.bodySmall,
                    )
                }
            }

            // This is true only for the first row, which mirrors the divider that separates the
            // two rows in the loaded layout.
            if (withDivider) {
                PieDivider(modifier = Modifier.padding(start = PieTheme.spacing.extraSmall))
            }
        }
    }
}

/**
 * Chooses the card row's leading content from whether a URL is present. The URL's value is never
 * checked.
 */
@Composable
private fun getPaymentIcon(cardImageUrl: String?): InfoFieldLeadingContent =
    if (cardImageUrl == null) {
        // With no URL nothing is fetched, and the framed generic credit-card icon is shown
        // instead.
        InfoFieldLeadingContent.FallbackIcon(
            IconSource.Framed(R.drawable.ic_pie_payment_card_credit_card_filled.asIcon())
        )
    } else {
        val context = LocalContext.current
        // Keyed on the URL, so the same ImageRequest survives recomposition, and a new one is
        // built only when cardImageUrl changes.
        val request = remember(cardImageUrl) {
            // The placeholder reuses the fallback drawable, so the generic card icon shows until
            // the remote image is ready. The SVG decoder factory lets the URL point at an SVG
            // file.
            ImageRequest.Builder(context)
                .data(cardImageUrl)
                .placeholder(R.drawable.ic_pie_payment_card_credit_card_filled)
                .decoderFactory(SvgDecoder.Factory())
                .build()
        }
        val painter = rememberAsyncImagePainter(request)
        // The description is null, so accessibility services skip the image.
        InfoFieldLeadingContent.RemoteImage(contentDescription = null, painter = painter)
    }
