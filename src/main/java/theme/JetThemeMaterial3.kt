/*
 * Converts the app's shapes, text styles and colors into Material 3 theme objects. Shapes and
 * typography are built once, when the object is first accessed, from AppShapes and JetTypography
 * values. The two color schemes are composable getters that call ThemeValues.colors on every read
 * and pass the same role list to the light builder and the dark builder. SurfaceElevationsDisabled
 * is a ProvidedValue to pass to CompositionLocalProvider.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.material3.Typography as MaterialTypography

object JetThemeMaterial3 {

    /**
     * Four of Material's five shape slots are set here, so extraLarge keeps the Material default.
     */
    val shapes: Shapes = Shapes(
        extraSmall = AppShapes.formOff,
        small = AppShapes.error,
        medium = AppShapes.onError,
        large = AppShapes.onBrand,
    )

    /**
     * Slot names and style names do not line up. headlineLarge, headlineMedium and headlineSmall
     * receive the styles built on the XXLarge, Large and Medium presets. labelLarge and
     * labelMedium receive Bold digital body styles. Slots left out, such as displayLarge,
     * titleLarge and bodyLarge, keep Material's defaults and so do not use the JetSans families.
     */
    val typography: MaterialTypography = MaterialTypography(
        headlineLarge = JetTypography.digitalHeadlineMedium,
        headlineMedium = JetTypography.digitalDisplaySmall,
        headlineSmall = JetTypography.digitalDisplayLarge,
        titleMedium = JetTypography.digitalTitleMedium,
        titleSmall = JetTypography.digitalTitleLarge,
        bodyMedium = JetTypography.digitalLabelSmall,
        bodySmall = JetTypography.digitalLabelLarge,
        labelLarge = JetTypography.digitalBodySmall,
        labelMedium = JetTypography.digitalBodyMedium,
        labelSmall = JetTypography.vf2Caption,
    )

    val lightColorScheme: ColorScheme
        /**
         * Because this getter is composable, it can be read only from composable code, and it
         * builds a new scheme on every read. The call below resolves to the imported Material
         * builder, which fills roles not passed here, such as tertiary and outline, with light
         * defaults.
         */
        @Composable
        get() {
            // primaryContainer reuses primary() and onSurface reuses onBackground(), so those
            // roles follow their source colors.
            return lightColorScheme(
                primary = ThemeValues.colors.primary(),
                onPrimary = ThemeValues.colors.onPrimary(),
                primaryContainer = ThemeValues.colors.primary(),
                onPrimaryContainer = ThemeValues.colors.onPrimaryContainer(),
                secondary = ThemeValues.colors.secondary(),
                onSecondary = ThemeValues.colors.onSecondary(),
                background = ThemeValues.colors.background(),
                onBackground = ThemeValues.colors.onBackground(),
                surface = ThemeValues.colors.surface(),
                onSurface = ThemeValues.colors.onBackground(),
                error = ThemeValues.colors.error(),
                onError = ThemeValues.colors.onError(),
                errorContainer = ThemeValues.colors.errorContainer(),
                onErrorContainer = ThemeValues.colors.onErrorContainer(),
                scrim = ThemeValues.colors.scrim(),
            )
        }

    val darkColorScheme: ColorScheme
        /**
         * Takes the same arguments as the light getter, so only the builder's dark defaults for
         * unlisted roles differ. A role added to one list needs adding to the other.
         */
        @Composable
        get() {
            return darkColorScheme(
                primary = ThemeValues.colors.primary(),
                onPrimary = ThemeValues.colors.onPrimary(),
                primaryContainer = ThemeValues.colors.primary(),
                onPrimaryContainer = ThemeValues.colors.onPrimaryContainer(),
                secondary = ThemeValues.colors.secondary(),
                onSecondary = ThemeValues.colors.onSecondary(),
                background = ThemeValues.colors.background(),
                onBackground = ThemeValues.colors.onBackground(),
                surface = ThemeValues.colors.surface(),
                onSurface = ThemeValues.colors.onBackground(),
                error = ThemeValues.colors.error(),
                onError = ThemeValues.colors.onError(),
                errorContainer = ThemeValues.colors.errorContainer(),
                onErrorContainer = ThemeValues.colors.onErrorContainer(),
                scrim = ThemeValues.colors.scrim(),
            )
        }

    /**
     * Pairs LocalTonalElevationEnabled with false. Material 3 surfaces inside content provided
     * with this value do not tint their color by tonal elevation.
     */
    val SurfaceElevationsDisabled: ProvidedValue<Boolean>
        @Composable
        get() {
            return LocalTonalElevationEnabled provides false
        }
}
