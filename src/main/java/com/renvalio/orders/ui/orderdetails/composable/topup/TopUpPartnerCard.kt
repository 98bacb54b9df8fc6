/*
 * Renders a clickable card for a top-up partner showing its logo, name and a subtitle, with an
 * optional offer badge pinned to its top-left corner. TopUpPartnerCard builds a Coil image request
 * for the logo, then places a themed Card inside NotificationIconBox, which pads its content and
 * overlays BorderedIcon when an icon id is given. The card is announced as a single accessibility
 * label taken from the partner's accessibility text, and a tap passes the partner's id to the
 * caller.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.privomex.pie2.utils.applyShadows
import app.resources.DrawableRes
import app.review.ui.DomainSearchScreenState as TopUpPartner
import app.pie.PieDrawableIds
import text.resolveText
import theme.ThemeValues

/**
 * Draws a decorative vector icon in a circle outline; the first padding insets the fill by the
 * stroke width so the background stays inside the stroke, and the second leaves a 2 dp gap around
 * the glyph.
 */
@Composable
private fun BorderedIcon(
    modifier: Modifier = Modifier,
    icon: Int = PieDrawableIds.ic_pie_benefits_offer,
    borderWidth: Dp = 2.dp
) {
    val colors = ThemeValues.getColors()
    Icon(
        painter = rememberVectorPainter(ImageVector.vectorResource(id = icon)),
        contentDescription = null,
        modifier = modifier
            .border(BorderStroke(borderWidth, colors.iconBorder), CircleShape)
            .padding(all = borderWidth)
            .background(colors.iconBackground, ThemeValues.getShapes().badge)
            .padding(all = 2.dp),
        tint = colors.contentDefault
    )
}

/**
 * Here borderWidth is a fraction of the 22 dp badge size, not a stroke width; it sets how much
 * space is reserved around the content for the badge to hang into.
 */
@Composable
private fun NotificationIconBox(
    modifier: Modifier = Modifier,
    notificationIcon: Int? = null,
    borderWidth: Float = 0.5f,
    content: @Composable BoxScope.() -> Unit
) {
    val iconSize: Dp = 22.dp
    // Example: with the 5/18f passed by TopUpPartnerCard, offset = 22 × 5/18 ≈ 6.11 dp, so about
    // 15.9 dp of the badge overlaps the content.
    val offset: Dp = iconSize * borderWidth
    // Padding on every side reserves the offset, so the badge, shifted up and left by the same
    // amount, lands on the Box's own corner instead of being clipped by the parent.
    Box(
        modifier = modifier.padding(offset),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is drawn before the badge, so the badge paints on top of the card.
        content()
        // A null icon id draws no badge, but the padding is still applied, so cards keep the same
        // size and position with or without an offer.
        notificationIcon?.let {
            // Pulled back into the surrounding padding so the badge sits on the corner.
            BorderedIcon(
                modifier = Modifier
                    .size(iconSize)
                    .align(Alignment.TopStart)
                    .offset(x = -offset, y = -offset),
                icon = notificationIcon
            )
        }
    }
}

/**
 * onPartnerClick receives partner.id, not the whole partner.
 */
@Composable
internal fun TopUpPartnerCard(
    partner: TopUpPartner,
    onPartnerClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val defaultPlaceHolder = DrawableRes.iconography_jet_restaurant_logo_placeholder

    // This text is used only as the card's accessibility label; the visible title comes from
    // partner.name.
    val partnerName = resolveText(partner.itemListenerAccessibility)

    // The same placeholder drawable is shown while loading, when loading fails, and when the data
    // is null, so the logo slot is never left empty.
    val partnerLogoPainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).apply {
            placeholder(defaultPlaceHolder)
            error(defaultPlaceHolder)
            fallback(defaultPlaceHolder)
            data(partner.logoUrl)
        }.build()
    )

    // The offer badge appears only when hasAdditionalOffers is true.
    NotificationIconBox(
        modifier,
        notificationIcon = if (partner.hasAdditionalOffers) PieDrawableIds.ic_pie_benefits_offer else null,
        borderWidth = 5 / 18f
    ) {
        // The card keeps at least 56 dp of height and stays between 224 and 324 dp wide. The
        // semantics modifiers replace the inner texts' semantics with the single partnerName
        // description.
        Card(
            modifier = Modifier
                .applyShadows(ThemeValues.getElevations().card, ThemeValues.getShapes().card)
                .defaultMinSize(minHeight = 56.dp)
                .widthIn(min = 224.dp, max = 324.dp)
                .clearAndSetSemantics {
                    contentDescription = partnerName
                }
                .semantics(mergeDescendants = true) {}
                .clickable { onPartnerClick(partner.id) },
            shape = ThemeValues.getShapes().card,
            colors = CardDefaults.cardColors().copy(containerColor = ThemeValues.getColors().cardBackground)
        ) {
            Row(
                modifier = Modifier.padding(ThemeValues.getSpacing().cardPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The logo is cropped to fill a 48 dp square clipped to the logo shape. It has no
                // description because the card already carries one.
                Image(
                    painter = partnerLogoPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(ThemeValues.getSpacing().itemPadding)
                        .clip(ThemeValues.getShapes().logo)
                        .size(48.dp),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = ThemeValues.getSpacing().itemPadding)
                        .wrapContentWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name stays on one line and is cut with an ellipsis. Its unspecified or
                    // null arguments let the title style supply those values.
                    Text(
                        text = partner.name,
                        modifier = Modifier,
                        color = ThemeValues.getColors().contentDefault,
                        fontSize = TextUnit.Unspecified,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = TextUnit.Unspecified,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = TextUnit.Unspecified,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeValues.getTypography().title
                    )
                    // The subtitle is resolved from delaySubtitle and uses the subdued colour and
                    // caption style. Like the name, it is kept to one ellipsized line.
                    Text(
                        text = resolveText(partner.delaySubtitle),
                        modifier = Modifier,
                        color = ThemeValues.getColors().contentSubdued,
                        fontSize = TextUnit.Unspecified,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = TextUnit.Unspecified,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = TextUnit.Unspecified,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeValues.getTypography().caption
                    )
                }
            }
        }
    }
}
