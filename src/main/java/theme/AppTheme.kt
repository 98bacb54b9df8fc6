package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.privomex.pie2.components.PieSkeletonTokens
import app.theme.JetTheme

/** The theme tokens under the name that app screens use. */
object AppTheme : ThemeAccessors()

/** The theme tokens under the name that PIE screens use. */
object PieTheme : ThemeAccessors()

/** The theme tokens under the names that other screens use. */
object PieTokens : ThemeAccessors()

object DesignTheme : ThemeAccessors()

object AssistantTheme : ThemeAccessors()

object HiPieTheme : ThemeAccessors()

object CheckoutTheme : ThemeAccessors()

object JetAppTheme : ThemeAccessors()

/**
 * Provides the theme to content: the tokens (ThemeValues, JetTheme), when provideMaterialTheme is
 * true the Material 3 theme built from them (JetThemeMaterial3), and the PIE v1 tokens
 * (app.theme.JetTheme) that the v1 components under it read.
 */
@Composable
fun AppTheme(
    provideMaterialTheme: Boolean = true,
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    StableIdKey.ProvideTheme(darkTheme) {
        CompositionLocalProvider(LocalWindowSizeClass provides (windowSizeClass ?: LocalWindowSizeClass.current), PieSkeletonTokens.LocalSkeletonColors) {
            if (provideMaterialTheme) {
                MaterialTheme(
                    colorScheme = if (darkTheme) JetThemeMaterial3.darkColorScheme else JetThemeMaterial3.lightColorScheme,
                    shapes = JetThemeMaterial3.shapes,
                    typography = JetThemeMaterial3.typography,
                ) {
                    JetTheme(darkTheme = darkTheme, content = content)
                }
            } else {
                JetTheme(darkTheme = darkTheme, content = content)
            }
        }
    }
}

/** The same theme as AppTheme, under the name that PIE screens use. */
@Composable
fun PieTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) = AppTheme(darkTheme = darkTheme, windowSizeClass = windowSizeClass, content = content)
