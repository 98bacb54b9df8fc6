/*
 * Draws a short tag whose colours, shape, minimum height, padding and text style all come from
 * PieTagTokens for the given size and variant. A row lays out the icon and the label, and the kind
 * of icon decides its place: Leading and Only come before the text, and Trailing comes after it.
 * Only also hides the label even when text is given.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.semantics2.tag

/**
 * A short status label in a filled (or outlined) pill, with an optional icon before or after the
 * label, or an icon alone.
 */
@Composable
fun PieTag(
    text: String?,
    modifier: Modifier = Modifier,
    tagSize: TagSize = TagSize.Large,
    variant: PieVariant = PieVariant.StatusVariant.Neutral,
    icon: TagIcon? = null,
    enabled: Boolean = true,
) {
    val colors = PieTagTokens.colors(variant)
    val shape = PieTagTokens.shape(tagSize)
    // The border is added only when the variant's colours have a border colour; otherwise an empty
    // Modifier leaves the chain as it was.
    val border = colors.borderColor?.let { Modifier.border(PieTagTokens.defaultSpacing, it, shape) } ?: Modifier
    Row(
        modifier = modifier
            .tag(enabled, tagSize, variant)
            .alpha(PieTagTokens.enabledAlpha(enabled))
            .heightIn(min = PieTagTokens.height(tagSize))
            .then(border)
            .background(colors.backgroundColor, shape)
            .padding(PieTagTokens.paddingValues(tagSize)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon is TagIcon.Leading || icon is TagIcon.Only) TagIconContent(icon, colors)
        // With null text only the icon shows, and no label ever appears beside an Only icon.
        if (text != null && icon !is TagIcon.Only) {
            Text(
                text = text,
                modifier = Modifier.testTag("Pie::Tag::Label"),
                color = colors.labelColor,
                style = PieTagTokens.labelTextStyle(tagSize),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (icon is TagIcon.Trailing) TagIconContent(icon, colors)
    }
}

/**
 * Tints the icon with the variant's icon colour and pads it by the values iconPaddingValues picks
 * for this kind of icon.
 */
@Composable
private fun TagIconContent(icon: TagIcon, colors: PieTagTokens.Colors) {
    Icon(
        icon.icon.tint(colors.iconColor),
        Modifier
            .padding(PieTagTokens.iconPaddingValues(icon))
            .size(PieTagTokens.iconSize)
            .testTag("Pie::Tag::Icon"),
    )
}
