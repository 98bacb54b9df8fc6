package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppDimensions
import app.theme.ColorPalette
import app.theme.Dimension
import app.theme.Shapes
import app.theme.Spacing
import app.theme.TypographyTokens

// The basket screens' names for the theme's tokens, read as the theme's own values.

internal val Spacing.horizontalInset: Dimension get() = medium
internal val Spacing.verticalInset: Dimension get() = medium
internal val Spacing.horizontalPadding: Dimension get() = medium
internal val Spacing.verticalPadding: Dimension get() = small
internal val Spacing.bottom: Dimension get() = medium

internal val ColorPalette.destructiveSurface: Color get() = error
internal val ColorPalette.onDestructiveSurface: Color get() = onError
internal val ColorPalette.primaryBorder: Color get() = primary
internal val ColorPalette.surfaceVariant: Color get() = backgroundSubtle
internal val ColorPalette.onSurfaceVariant: Color get() = contentSubdued
internal val ColorPalette.iconBackground: Color get() = backgroundSubtle
internal val ColorPalette.iconTint: Color get() = onSurface
internal val ColorPalette.bannerGradientStart: Color get() = primary
internal val ColorPalette.bannerGradientEnd: Color get() = primarySubtle
internal val ColorPalette.bodyTextDefault: Color get() = onSurface
internal val ColorPalette.backgroundHighlight: Color get() = primarySubtle

internal val AppDimensions.extraSmall: Dimension get() = spacingXs
internal val AppDimensions.small: Dimension get() = spacingS
internal val AppDimensions.medium: Dimension get() = spacingM
internal val AppDimensions.large: Dimension get() = spacingL
internal val AppDimensions.extraLarge: Dimension get() = sectionSpacing
internal val AppDimensions.radius: Radius get() = Radius

internal object Radius {
    val medium: Dp = 8.dp
}

internal val TypographyTokens.price: TextStyle get() = labelLarge
internal val TypographyTokens.labelStrong: TextStyle get() = labelLarge
internal val TypographyTokens.bodyStrong: TextStyle get() = subheadingS
internal val TypographyTokens.bodyRegular: TextStyle get() = bodyS
internal val TypographyTokens.dynamicListItemBodyMedium: TextStyle get() = bodyMedium

internal val Shapes.pill: CornerBasedShape get() = CircleShape
internal val Shapes.banner: CornerBasedShape get() = RoundedCornerShape(8.dp)
