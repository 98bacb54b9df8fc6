package themeswitcher

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestaurantsAndFiltersTest {
    @Test
    fun chosenThemeIsAppliedAndRestored() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(R.id.theme_system, RestaurantsAndFilters(application).getCurrentThemeId())

        RestaurantsAndFilters(application).saveAndApplyTheme(R.id.theme_dark)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(R.id.theme_dark, RestaurantsAndFilters(application).getCurrentThemeId())
    }
}
