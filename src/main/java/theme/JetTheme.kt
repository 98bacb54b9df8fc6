/*
 * Gives composables one entry point to the current theme values. Each getter returns the current
 * value of the local that StableIdKey hands back, so results follow whatever the composition tree
 * provides at the call site.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object JetTheme {


    /**
     * As with every getter here, it can only be called from composable code and only reads the
     * composition.
     */
    val colors: SlotStore
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localColors().current

    val shapes: PieColorScheme
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localShapes().current

    val gradients: CustomizationStatus
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localGradients().current

    val spacings: Spacings
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localSpacings().current


    val elevations: ElevationState
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localElevations().current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localTypography().current

    /**
     * Read from the provided local like the other values, so it reflects what was provided.
     */
    val isDarkTheme: Boolean
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localIsDarkTheme().current

}
