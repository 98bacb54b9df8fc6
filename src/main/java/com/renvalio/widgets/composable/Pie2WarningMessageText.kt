/*
 * Draws two warning rows of icon and text. The first shows an optional alert icon and sets spacing
 * and type size from isCompact. The second is a filled, shaped box with a chosen icon and its own
 * icon colour, and it can show a loading shimmer in place of its content. Neither overload keeps
 * state; each draws only what its arguments say.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.pie.PieDrawableIds
import theme.ThemeValues
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.TextStyle
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/** A warning line in the text's colour: an optional alert icon beside the text, tighter when compact. */
@Composable
fun Pie2WarningMessage(
    text: String,
    showIcon: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    // Compact mode uses the extra-small gap between icon and text; otherwise the gap is small.
    val gap = if (isCompact) ThemeValues.spacing.extraSmall else ThemeValues.spacing.small
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = verticalAlignment) {
        // The icon is decorative, with a null content description, so screen readers read only the
        // text. It shares the text colour.
        if (showIcon) Icon(painterResource(PieDrawableIds.ic_pie_alert_info_alert_circle), contentDescription = null, tint = textColor)
        // The text style follows the same compact switch as the gap, small body against regular
        // body.
        Text(text, color = textColor, style = if (isCompact) ThemeValues.typography.bodySmall else ThemeValues.typography.bodyRegular)
    }
}

/**
 * A warning box in [backgroundColor]: its icon in [contentColor] beside the [title] in [textColor]; as wide as
 * its container when [isFullWidth]; a shimmering placeholder while [isLoading].
 */
@Composable
fun Pie2WarningMessage(
    titleStyle: TextStyle,
    bodyStyle: TextStyle,
    textColor: Color,
    title: String,
    isFullWidth: Boolean,
    contentColor: Color,
    backgroundColor: Color,
    verticalAlignment: Alignment.Vertical,
    isLoading: Boolean,
    @DrawableRes errorIcon: Int = PieDrawableIds.ic_pie_alert_info_alert_circle,
) {
    // The placeholder sits outside the background and padding, so while loading the shimmer covers
    // the whole box. Without isFullWidth the box wraps its content.
    Row(
        (if (isFullWidth) Modifier.fillMaxWidth() else Modifier)
            .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
            .background(backgroundColor, ThemeValues.shapes.boxShape)
            .padding(ThemeValues.spacings.small),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
        verticalAlignment = verticalAlignment,
    ) {
        // This icon takes contentColor, which can differ from the title's textColor.
        Icon(painterResource(errorIcon), contentDescription = null, tint = contentColor)
        // The title is the only text this overload draws.
        Text(title, color = textColor, style = titleStyle)
    }
}
