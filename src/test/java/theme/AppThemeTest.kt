/*
 * Renders AppTheme in light and PieTheme in dark in one composition. For each, it records the
 * background and default content colours that its content sees, keyed by that theme's own
 * isDarkTheme. After the main looper is idled so the composition runs, the test checks that both
 * modes were seen. It also checks that the two backgrounds differ and that dark's content colour
 * equals light's background.
 */
package theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    @Test
    fun themeProvidesLightOrDarkTokensToContent() {
        // Keys come from each theme's reported mode, so a theme reporting the wrong mode would
        // leave a key missing and fail the first check.
        val seen = mutableMapOf<Boolean, Pair<Color, Color>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                seen[ThemeValues.isDarkTheme] = ThemeValues.colors.background to ThemeValues.colors.contentDefault
                Text("light", style = ThemeValues.typography.body)
            }
            PieTheme(darkTheme = true) {
                seen[PieTheme.isDarkTheme] = PieTheme.colors.background to PieTheme.colors.contentDefault
            }
        }
        // Runs the pending composition so the map is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(false, true), seen.keys)
        // Dark swaps the content and background colours of light.
        assertNotEquals(seen.getValue(false).first, seen.getValue(true).first)
        assertEquals(seen.getValue(false).first, seen.getValue(true).second)
    }
}
