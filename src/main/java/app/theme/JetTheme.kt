/*
 * Builds the app theme for a tree of composables by picking light or dark color, elevation and
 * Material sets from one flag and publishing them through composition locals. JetTheme first
 * provides the window size class, then provideProviders publishes the token locals and wraps the
 * content in a Material theme. That Material theme runs with elevation overlays disabled and
 * skeleton colors provided. Reading the color, elevation, shape, spacing or typography locals
 * outside this tree throws with the missing-token message.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.privomex.pie.components.PieSkeletonTokens
import theme.LocalWindowSizeClass

/**
 * Defaults to false, so code outside JetTheme reads light mode instead of failing.
 */
val LocalDarkTheme = staticCompositionLocalOf { false }
/**
 * The default lambda calls error(), so reading this local with no provider throws
 * IllegalStateException. Because it is a static local, a changed value recomposes the whole
 * provided subtree, not only the readers.
 */
val LocalColors = staticCompositionLocalOf<ColorPalette> { error(missingTokenMessage(tokenType = "Color")) }
val LocalElevations = staticCompositionLocalOf<Elevations> { error(missingTokenMessage(tokenType = "Elevation")) }
val LocalShapes = staticCompositionLocalOf<Shapes> { error(missingTokenMessage(tokenType = "Shape")) }
val LocalSpacing = staticCompositionLocalOf<Spacing> { error(missingTokenMessage(tokenType = "Spacing")) }
val LocalTypography = staticCompositionLocalOf<TypographyTokens> { error(missingTokenMessage(tokenType = "Typography")) }

@Composable
fun JetTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit
) {
    // One darkTheme flag drives all three sets, so colors, elevations and Material colors never
    // mix light and dark.
    val colors = if (darkTheme) ColorPalettes.dark() else ColorPalettes.light()
    val elevations = if (darkTheme) ElevationSets.dark() else ElevationSets.light()
    val materialColors = if (darkTheme) MaterialJetTheme.darkColors else MaterialJetTheme.lightColors

    // A null windowSizeClass provides the enclosing value again, so a nested JetTheme keeps the
    // outer size class instead of clearing it.
    CompositionLocalProvider(
        LocalWindowSizeClass provides (windowSizeClass ?: LocalWindowSizeClass.current)
    ) {
        // Shapes, spacing and typography are the same in both modes; only colors and elevations
        // vary with darkTheme.
        provideProviders(colors, darkTheme, elevations, Shapes, Spacing, TypographyTokens) {
            MaterialTheme(materialColors, MaterialJetTheme.typography, MaterialJetTheme.shapes, content)
        }
    }
}

@Composable
private fun provideProviders(
    colors: ColorPalette,
    darkTheme: Boolean,
    elevations: Elevations,
    shapes: Shapes,
    spacing: Spacing,
    typography: TypographyTokens,
    content: @Composable () -> Unit
){
    // One remembered instance per composition, refreshed with the current values
    val _colors = remember { colors.copy() }.apply { updateFrom(colors) }
    // Because of remember, the object given to LocalElevations keeps its identity across
    // recompositions, including when darkTheme flips.
    val _elevations = remember { elevations.copy() }.apply { updateFrom(elevations) }

    CompositionLocalProvider(
        LocalDarkTheme provides darkTheme,
        LocalColors provides _colors,
        LocalElevations provides _elevations,
        LocalShapes provides shapes,
        LocalSpacing provides spacing,
        LocalTypography provides typography,
    ) {
        // Nested inside the token locals, so the skeleton-colors value and the content can read
        // the tokens provided above.
        CompositionLocalProvider(
            MaterialJetTheme.surfaceElevationsDisabled,
            PieSkeletonTokens.LocalSkeletonColors,
            content = content
        )
    }
}

/**
 * Shared by every token local's default, so the error names the missing token kind and points to
 * JetTheme.
 */
private fun missingTokenMessage(tokenType: String) =
    "No $tokenType tokens provided. Did you forget to wrap your screen with `JetTheme{ }` ?"
