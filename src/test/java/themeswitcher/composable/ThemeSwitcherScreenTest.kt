/*
 * Shows ThemeSwitcherScreen and finds its toggle group in whichever window holds it. It checks
 * that the system option starts checked, then clicks dark. The test expects the app-wide night
 * mode to be yes, and a separate RestaurantsAndFilters instance to report dark as the current
 * theme.
 */
package themeswitcher.composable

import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButtonToggleGroup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import themeswitcher.R
import themeswitcher.RestaurantsAndFilters

@RunWith(RobolectricTestRunner::class)
class ThemeSwitcherScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** The views of every window on screen; the sheet shows in a window of its own. */
    private fun <T : View> findInWindows(id: Int): T {
        // Reads the window manager's private list of root views by reflection, because the sheet's
        // view is not under the activity's own view tree.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        // firstNotNullOf throws NoSuchElementException when no window contains a view with this
        // id.
        return views.firstNotNullOf { (it as View).findViewById<T>(id) }
    }

    @Test
    fun checkingDarkSavesAndAppliesIt() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeSwitcherScreen(onDismiss = {}, viewModel = RestaurantsAndFilters(application))
        }
        // Lets composition finish and the sheet's window appear before the window search.
        rule.waitForIdle()
        val group = findInWindows<MaterialButtonToggleGroup>(R.id.theme_toggle_group)
        assertEquals(R.id.theme_system, group.checkedButtonId)

        group.findViewById<View>(R.id.theme_dark).performClick()
        rule.waitForIdle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // This instance is not the one given to the screen, so it can only report dark through
        // state that the two instances share.
        assertEquals(R.id.theme_dark, RestaurantsAndFilters(application).getCurrentThemeId())
    }
}
