package notes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.Dimension
import app.theme.Spacing
import app.theme.TypographyTokens

// The notes sheet's names for the theme's tokens, read as the theme's own values.

internal val AppTheme.text: TypographyTokens
    @Composable @ReadOnlyComposable get() = typography

internal val TypographyTokens.h2: TextStyle get() = headline

internal val ColorPalette.contentBackground: Color get() = surface
internal val ColorPalette.title: Color get() = onSurface
internal val ColorPalette.action: Color get() = primary

internal val Spacing.gutter: Dimension get() = medium
internal val Spacing.vdx1: Dimension get() = small
internal val Spacing.vdx2: Dimension get() = medium
internal val Spacing.vdx3: Dimension get() = large
