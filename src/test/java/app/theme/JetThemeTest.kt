/*
 * Renders one light and one dark JetTheme inside a Robolectric activity, then checks that each
 * block reads its own mode's palette through AppTheme.colors.
 */
package app.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JetThemeTest {
    @Test
    fun jetThemeProvidesTheV1TokensOfItsMode() {
        // Keyed by the isDark flag that each block reports. If a block reported the wrong mode, it
        // would overwrite or leave out a key, and the map comparison would fail.
        val seen = mutableMapOf<Boolean, Color>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme(darkTheme = false) { seen[AppTheme.colors.isDark] = AppTheme.colors.primary }
            JetTheme(darkTheme = true) { seen[AppTheme.colors.isDark] = AppTheme.colors.brand() }
        }
        // Runs the queued main-looper work so the composition has filled seen before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf(false to LightColors.primary(), true to DarkColors.primary()), seen)
    }
}
