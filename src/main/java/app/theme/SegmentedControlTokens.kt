package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The v1 tokens that the segmented control (app.restaurants.segmented) reads, from the existing
// type scale, colours and spacings.

val TypographyTokens.subtitle: TextStyle get() = caption
val TypographyTokens.largeSelected: TextStyle get() = body1().copy(fontWeight = FontWeight.Bold)
val TypographyTokens.largeUnselected: TextStyle get() = body1()
val TypographyTokens.smallSelected: TextStyle get() = body2().copy(fontWeight = FontWeight.Bold)
val TypographyTokens.smallUnselected: TextStyle get() = body2()

val ColorPalette.onSurfaceVariant: Color get() = contentSubdued

val AppDimensions.regularPadding: Dimension get() = spacingS
val AppDimensions.nonePadding: Dimension get() = Dimension(androidx.compose.ui.unit.Dp(0f))
