/*
 * Renders a tappable promotional card for search results. It is a fixed-height card whose row
 * holds weighted text on the left (title, optional subtitle, optional call-to-action with an
 * arrow) and a square cropped image on the right, with an optional sponsored tag laid over the
 * top-end corner. The row background is a gradient for JetPlus and a pastel theme colour
 * otherwise, while all text and icon tint follow isDark. Taps run the suspend callback in a
 * composition-bound coroutine scope. One 128 dp constant sets both the card height and the image
 * side.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.PieVariant
import com.privomex.pie2.components.TagSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.serp.model.BannerBackground
import app.pie.PieDrawableIds
import serp.R.string as StringIds
import theme.ThemeValues as Theme

/**
 * Dark backgrounds get the on-dark content colour; false picks the on-light colour.
 */
@Composable
fun getContentColorPastel(isDark: Boolean): Color = when (isDark) {
    true -> Theme.colors.contentOnDark
    else -> Theme.colors.contentOnLight
}

/**
 * Maps each named background to its pastel theme colour. Any other value, JetPlus included, falls
 * back to orange pastel, though the banner below never sends JetPlus here.
 */
@Composable
fun BannerBackground.toJetColorPastel() = when (this) {
    BannerBackground.Berry -> Theme.colors.berryPastel
    BannerBackground.Cupcake -> Theme.colors.cupcakePastel
    BannerBackground.Orange -> Theme.colors.orangePastel
    BannerBackground.Turmeric -> Theme.colors.turmericPastel
    BannerBackground.Latte -> Theme.colors.lattePastel

    else -> Theme.colors.orangePastel
}

/**
 * A null URL emits nothing, so the weighted text column takes the whole row. With showPlaceholder,
 * a transparent painter holds the same square without starting a load, which keeps the layout
 * stable. Otherwise Coil loads the URL and shows a transparent drawable until it arrives.
 */
@Composable
private fun BannerImage(imageUrl: String?, showPlaceholder: Boolean, modifier: Modifier = Modifier) {
    imageUrl?.let {
        val painter = if (showPlaceholder) {
            ColorPainter(Color.Transparent)
        } else {
            rememberAsyncImagePainter(
                ImageRequest.Builder(
                    LocalContext.current,
                )
                    .data(it)
                    .placeholder(ColorDrawable(Color.Transparent.toArgb()))
                    .build(),
            )
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier.size(width = BannerImageSize, height = BannerImageSize),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Each optional line brings its own spacer, so a null or empty subtitle or call-to-action leaves
 * no gap. For example, a title plus a call-to-action gives one small spacer.
 */
@Composable
private fun BannerTextContent(
    title: String,
    subtitle: String?,
    callToAction: String?,
    textColor: Color,
    callToActionColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(Theme.spacings.large)
            .fillMaxWidth(),
    ) {
        Title(
            text = title,
            color = textColor,
        )
        if (!subtitle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Theme.spacings.small))
            Subtitle(
                text = subtitle,
                color = textColor,
            )
        }
        if (!callToAction.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Theme.spacings.small))
            CallToActionView(
                text = callToAction,
                color = callToActionColor,
            )
        }
    }
}

/**
 * The opt-in covers the clickable Card overload, which is marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SerpPromoBannerPastel(
    title: String,
    background: BannerBackground,
    subtitle: String?,
    imageUrl: String?,
    imagePlaceholder: Boolean,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    callToAction: String? = null,
    onClick: suspend () -> Unit = {},
    isSponsored: Boolean = false,
) {
    // Card's onClick is not suspending, so the callback is launched here. The remembered scope is
    // cancelled when the banner leaves composition, which also stops a running callback.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val contentColor = getContentColorPastel(isDark)
    val shape = Theme.shapes.card

    // The card is exactly one image side tall, so a shown image spans its full height and the text
    // is centred against it.
    val boxModifier = modifier
        .height(BannerImageSize)

    Card(
        onClick = { coroutineScope.launch { onClick() } },
        modifier = boxModifier,
        shape = shape,
        contentColor = contentColor,
    ) {
        // A Box is used so the sponsored tag can overlap the row rather than take space in it.
        Box(contentAlignment = Alignment.TopStart) {
            // JetPlus needs a brush because its theme value is a gradient, not a single colour.
            val rowModifier = when (background) {
                BannerBackground.JetPlus -> Modifier.background(brush = Theme.gradients.jetPlus)
                else -> Modifier.background(color = background.toJetColorPastel())
            }
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the text whatever width remains after the fixed 128 dp image.
                // On a 360 dp wide card, that leaves 232 dp before padding.
                BannerTextContent(
                    title = title,
                    subtitle = subtitle,
                    callToAction = callToAction,
                    textColor = contentColor,
                    callToActionColor = contentColor,
                    modifier = Modifier.weight(1f),
                )

                BannerImage(imageUrl = imageUrl, showPlaceholder = imagePlaceholder)
            }
            // Declared after the Row so it draws on top of the background and the image.
            SponsoredTagOverlay(showTag = isSponsored)
        }
    }
}

@Composable
private fun BoxScope.SponsoredTagOverlay(showTag: Boolean, modifier: Modifier = Modifier) {
    // Nothing is emitted when showTag is false. When true, the tag pins to the top-end corner
    // through the BoxScope align.
    if (showTag)
        PieTag(
            stringResource(StringIds.restaurant_card_sponsored),
            modifier = modifier
                .padding(
                    end = Theme.spacings.medium,
                    bottom = Theme.spacings.medium,
                )
                .align(Alignment.TopEnd),
            tagSize = TagSize.Small,
            variant = PieVariant.StatusVariant.Neutral,
        )
}

@Composable
private fun CallToActionView(
    text: String,
    color: Color,
    maxLines: Int = 1,
) {
    // The arrow follows the text at a small fixed gap, and both are tinted with the same colour.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Theme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With fill = false the text only takes the width it needs, so the arrow stays beside
        // short text. Long text shrinks and ellipsizes instead of pushing the arrow out.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            style = Theme.typography.label.copy(color = color),
        )

        Icon(
            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_arrow_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = color,
        )
    }
}

@Composable
private fun Title(text: String, color: Color) {
    // The title gets at most two lines with ellipsis, and the heading style's line height is
    // overridden to 20 sp.
    Text(
        text = text,
        color = color,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = Theme.typography.heading.copy(lineHeight = 20.sp),
    )
}

@Composable
private fun Subtitle(text: String?, color: Color) {
    text?.let {
        // Like the title, the subtitle is limited to two ellipsized lines but uses the body style.
        Text(
            text = text,
            color = color,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = Theme.typography.body,
        )
    }
}

/**
 * Shared by the card height and the image width and height.
 */
private val BannerImageSize = 128.dp
