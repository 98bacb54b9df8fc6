/*
 * Holds eight static composition locals for the theme and installs them through ProvideTheme.
 * ProvideTheme takes the dark flag, reuses or rebuilds a ThemeColors for it, and provides six of
 * the locals around the content. The colour-slot and gradient locals are not provided there, so
 * anyone reading them gets the defaults declared below. The locals themselves are private and are
 * reached only through the localX() getters, which is how ThemeAccessors reads the colours and the
 * dark flag.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The composition locals that carry the theme, with the defaults that ProvideTheme hands down.
 * JetTheme and ThemeValues read them.
 */
object StableIdKey {
    /**
     * Static locals do not track individual readers, so providing a different value recomposes the
     * whole provided subtree. Each lambda gives the value that readers see when no provider sits
     * above them.
     */
    private val LocalColors = staticCompositionLocalOf { SlotStore() }
    private val LocalShapes = staticCompositionLocalOf<PieColorScheme> { AppShapes }
    private val LocalGradients = staticCompositionLocalOf { CustomizationStatus() }
    private val LocalSpacings = staticCompositionLocalOf<Spacings> { AppSpacings }
    private val LocalElevations = staticCompositionLocalOf { lightElevations() }
    private val LocalTypography = staticCompositionLocalOf<Typography> { JetTypography }
    private val LocalIsDarkTheme = staticCompositionLocalOf { false }
    /**
     * With no ProvideTheme above, these two defaults make every reader see the light colours and a
     * false dark flag.
     */
    private val LocalThemeColors = staticCompositionLocalOf { ThemeColors(isDarkThemeColors = false) }

    fun localColors(): ProvidableCompositionLocal<SlotStore> = LocalColors
    fun localShapes(): ProvidableCompositionLocal<PieColorScheme> = LocalShapes
    fun localGradients(): ProvidableCompositionLocal<CustomizationStatus> = LocalGradients
    fun localSpacings(): ProvidableCompositionLocal<Spacings> = LocalSpacings
    fun localElevations(): ProvidableCompositionLocal<ElevationState> = LocalElevations
    fun localTypography(): ProvidableCompositionLocal<Typography> = LocalTypography
    fun localIsDarkTheme(): ProvidableCompositionLocal<Boolean> = LocalIsDarkTheme
    fun localThemeColors(): ProvidableCompositionLocal<ThemeColors> = LocalThemeColors

    /** Provides the whole theme, light or dark, to content. */
    @Composable
    fun ProvideTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        // Keyed on darkTheme, so the colour set is rebuilt only when the flag changes. The new
        // instance then recomposes everything under the provider.
        val colors = remember(darkTheme) { ThemeColors(darkTheme) }
        // This remember has no key, so the elevation set is built on the first composition of
        // ProvideTheme and kept across later recompositions.
        val elevations = remember { lightElevations() }
        CompositionLocalProvider(
            LocalIsDarkTheme provides darkTheme,
            LocalThemeColors provides colors,
            LocalShapes provides AppShapes,
            LocalSpacings provides AppSpacings,
            LocalElevations provides elevations,
            LocalTypography provides JetTypography,
            content = content,
        )
    }

    private fun lightElevations() = ElevationState(
        ElevationPresets.elevation01,
        ElevationPresets.elevation02,
        ElevationPresets.elevation03,
        ElevationPresets.elevation04,
        ElevationPresets.elevation05,
        ElevationPresets.elevationCard,
        ElevationPresets.elevationInverse01,
        ElevationPresets.elevationInverse02,
        ElevationPresets.elevationInverse03,
        ElevationPresets.elevationInverse04,
        ElevationPresets.elevationInverse05,
        ElevationPresets.elevationInverseCard,
    )
}
