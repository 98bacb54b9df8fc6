/*
 * Renders a PieIcon through the Material3 Icon, taking its painter from the PainterProvider and
 * tagging the modifier with tokenSemantics that carries the painter's resource id. The background
 * variant resolves a null style to NoBackground, looks up colors in PieIconTokens, and layers
 * background, padding and size onto the caller's modifier before adding semantics. Small
 * extensions build ResourceIcon, ResourceIconPainter and TintedIcon values.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.semantics2.tokenSemantics
import theme.ThemeValues

/**
 * Standard icon without background.
 */
@Composable
public fun Icon(
    icon: PieIcon,
    modifier: Modifier = Modifier,
) {
    // No padding or size is applied here, so sizing comes from the caller's modifier.
    Icon(
        painter = icon.painter.getPainter(),
        contentDescription = icon.contentDescription,
        modifier = modifier
            .tokenSemantics(icon = icon.painter.getResId()),
        tint = icon.tint,
    )
}

/**
 * Icon with optional background styling.
 */
@Composable
public fun PieIcon(
    icon: PieIcon,
    size: Size,
    background: BackgroundStyle?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A missing background style is treated as no background
    val backgroundStyle = background ?: BackgroundStyle.NoBackground
    // Colors come from the resolved style, while paddingValues and the semantics below receive the
    // raw, possibly null, background.
    val colors = PieIconTokens.colors(backgroundStyle)
    
    // Background is applied before padding so the shape fills the padded area, and size comes
    // after padding so the outer size is the icon size plus padding.
    Icon(
        painter = icon.painter.getPainter(),
        contentDescription = icon.contentDescription,
        modifier = modifier
            .background(
                color = colors.containerColor(enabled).value,
                shape = ThemeValues.shapes.medium,
            )
            .padding(PieIconTokens.paddingValues(size, background))
            .size(PieIconTokens.iconSize(size))
            .tokenSemantics(
                icon = icon.painter.getResId(),
                iconVariant = background,
            ),
        tint = if (backgroundStyle == BackgroundStyle.NoBackground) icon.tint
        else colors.iconColor(enabled).value,
    )
}

// Resource-based icon factory
public fun resourceIcon(id: Int): PieIcon =
    PieIcon.ResourceIcon(id)

// Painter-based factory
public fun Int.ofResource(): PainterProvider =
    ResourceIconPainter(this)

// Tint modification
public fun PieIcon.tint(tint: Color): PieIcon.TintedIcon =
    PieIcon.TintedIcon(painter, contentDescription, tint)
