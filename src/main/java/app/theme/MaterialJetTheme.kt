/*
 * Converts the app's color, shape and typography tokens into the Material theme objects that
 * JetTheme passes to MaterialTheme. The values are built once, when the object is first
 * initialized, from LightColors, DarkColors, Shapes and TypographyTokens. The composable getter at
 * the end gives a provided value that removes Material's elevation overlay.
 */
package app.theme

import androidx.compose.material.ElevationOverlay
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue

internal object MaterialJetTheme {
  /**
   * Material's primary, secondary and both variants all use the single primary token. onSecondary
   * reuses onPrimary, and onBackground takes onSurface.
   */
  val lightColors =
    androidx.compose.material.lightColors(
      primary = LightColors.primary(),
      primaryVariant = LightColors.primary(),
      secondary = LightColors.primary(),
      secondaryVariant = LightColors.primary(),
      background = LightColors.background(),
      surface = LightColors.surface(),
      error = LightColors.error(),
      onPrimary = LightColors.onPrimary(),
      onSecondary = LightColors.onPrimary(),
      onBackground = LightColors.onSurface(),
      onSurface = LightColors.onSurface(),
      onError = LightColors.onError(),
    )

  /**
   * Mirrors lightColors field for field. darkColors also marks the palette as not light, which
   * Material components check.
   */
  val darkColors =
    androidx.compose.material.darkColors(
      primary = DarkColors.primary(),
      primaryVariant = DarkColors.primary(),
      secondary = DarkColors.primary(),
      secondaryVariant = DarkColors.primary(),
      background = DarkColors.background(),
      surface = DarkColors.surface(),
      error = DarkColors.error(),
      onPrimary = DarkColors.onPrimary(),
      onSecondary = DarkColors.onPrimary(),
      onBackground = DarkColors.onSurface(),
      onSurface = DarkColors.onSurface(),
      onError = DarkColors.onError(),
    )

  /**
   * Material's Shapes has only small, medium and large slots, so only these three tokens carry
   * over.
   */
  val shapes: androidx.compose.material.Shapes = androidx.compose.material.Shapes(
    small = Shapes.small(),
    medium = Shapes.medium(),
    large = Shapes.large(),
  )

  // defaultFontFamily, h6 and overline keep the Material defaults
  val typography: Typography = Typography(
    h1 = TypographyTokens.h1(),
    h2 = TypographyTokens.h2(),
    h3 = TypographyTokens.h3(),
    h4 = TypographyTokens.h4(),
    h5 = TypographyTokens.h5(),
    subtitle1 = TypographyTokens.subtitle1(),
    subtitle2 = TypographyTokens.subtitle2(),
    body1 = TypographyTokens.body1(),
    body2 = TypographyTokens.body2(),
    button = TypographyTokens.button(),
    caption = TypographyTokens.caption(),
  )

  /**
   * Providing null for LocalElevationOverlay stops Material surfaces from changing their color by
   * elevation.
   */
  val surfaceElevationsDisabled: ProvidedValue<ElevationOverlay?>
    @Composable
    get() = LocalElevationOverlay provides null
}
