/*
 * Small Compose building blocks for a checkout customer details screen: two layout wrappers that
 * apply theme spacing, plus text, icon and image elements. Every text, icon and image element here
 * adds a shimmer placeholder whose visibility is read from LocalShowPlaceholder. A parent that
 * provides true therefore turns all of them into loading skeletons at once, with no flag passed to
 * each call. Spacing, colours and typography default to ThemeValues, so callers pass only what
 * differs.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import loading.LocalShowPlaceholder
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import theme.ThemeValues

/**
 * Pads start, end and bottom with the medium spacing but keeps top at zero, so the block sits
 * flush under whatever precedes it. The padding is chained after the caller's modifier, so caller
 * modifiers such as a background enclose the padded area.
 */
@Composable
internal fun ColumnDetails(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val spacings = ThemeValues.spacings

    Column(
        modifier = modifier
            .padding(
                start = spacings.medium,
                top = 0.dp,
                end = spacings.medium,
                bottom = spacings.medium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * Lays the content out horizontally in a full-width Row, followed by a medium-height Spacer inside
 * an outer Column. Consecutive RowDetails are therefore separated without each caller adding its
 * own gap.
 */
@Composable
internal fun RowDetails(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val spacings = ThemeValues.spacings

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            content()
        }
        Spacer(modifier = Modifier.height(spacings.medium))
    }
}

/**
 * The bottom padding lives in the default modifier, so passing any modifier drops it; a caller
 * that still wants the gap must add it.
 */
@Composable
internal fun SectionTitleText(
    modifier: Modifier = Modifier.padding(bottom = ThemeValues.spacings.medium),
    titleText: String,
    isSmall: Boolean = false
) {
    val typography = ThemeValues.typography
    val colors = ThemeValues.colors
    // isSmall = true picks titleSmall; the default false picks titleMedium.
    val textStyle = if (isSmall) typography.titleSmall else typography.titleMedium
    Text(
        // shimmering placeholder while LocalShowPlaceholder is set
        modifier = modifier
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
        text = titleText,
        color = colors.primaryText,
        style = textStyle
    )
}

/**
 * maxLines defaults to Int.MAX_VALUE with Clip overflow, so long text wraps over as many lines as
 * it needs unless the caller caps it.
 */
@Composable
internal fun FirstLineText(
    modifier: Modifier = Modifier,
    firstLineText: String,
    color: Color = ThemeValues.colors.primaryText,
    textStyle: TextStyle = ThemeValues.typography.bodyLarge,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    Text(
        modifier = modifier
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
        text = firstLineText,
        color = color,
        style = textStyle,
        maxLines = maxLines,
        overflow = overflow
    )
}

/**
 * Defaults to the secondary text colour and bodySmall, and exposes no line limit or overflow, so
 * long text always wraps fully.
 */
@Composable
internal fun SecondLineText(
    secondLineText: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeValues.colors.secondaryText,
    textStyle: TextStyle = ThemeValues.typography.bodySmall
) {
    Text(
        modifier = modifier
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
        text = secondLineText,
        color = color,
        style = textStyle
    )
}

/**
 * Draws nothing when both painter and imageVector are null, and takes no space in that case.
 */
@Composable
internal fun IconCheckout(
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    painter: Painter? = null,
    contentDescription: String? = null,
    color: Color = LocalContentColor.current,
    height: Dp = 24.dp,
    width: Dp = 24.dp
) {
    // painter wins when both sources are given. This branch uses Image, so the color parameter is
    // not applied as a tint here.
    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer())
                .height(height)
                .width(width)
        )
    } else if (imageVector != null) {
        // Only the vector branch tints, using color, which defaults to the surrounding
        // LocalContentColor.
        Icon(
            painter = rememberVectorPainter(imageVector),
            contentDescription = contentDescription,
            modifier = modifier
                .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer())
                .height(height)
                .width(width),
            tint = color
        )
    }
}

/**
 * The colour is required and the style is fixed to bodyLarge, so only the colour and text vary
 * between calls.
 */
@Composable
internal fun FulfilmentText(
    color: Color,
    firstLineText: String,
    modifier: Modifier = Modifier,
) {
    val typography = ThemeValues.typography
    val textStyle = typography.bodyLarge

    Text(
        modifier = modifier
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
        text = firstLineText,
        color = color,
        style = textStyle
    )
}

/**
 * imageRes is passed to painterResource, so it must be a resource id that painterResource can
 * load. With the default ContentScale.None the image is drawn at its intrinsic size without
 * scaling.
 */
@Composable
internal fun ImageCheckout(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.None,
    imageRes: Int,
    contentDescription: String? = null
) {
    // wrapContentSize comes before the placeholder, so the shimmer covers only the image's own
    // size rather than any larger space the caller gives it.
    Image(
        painter = painterResource(imageRes),
        modifier = modifier
            .wrapContentSize()
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
        contentDescription = contentDescription,
        contentScale = contentScale
    )
}
