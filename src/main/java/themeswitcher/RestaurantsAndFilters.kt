package themeswitcher

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.AndroidViewModel
import themeswitcher.R

/**
 * View model of the theme switcher: keeps the chosen theme (light, dark or the system's) and
 * applies it to the app as its night mode.
 */
class RestaurantsAndFilters(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences("theme_switcher", Context.MODE_PRIVATE)

    /**
     * The id of the toggle button of the saved theme; the system's theme until one is chosen.
     */
    fun getCurrentThemeId(): Int =
        when (preferences.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.id.theme_light
            AppCompatDelegate.MODE_NIGHT_YES -> R.id.theme_dark
            else -> R.id.theme_system
        }

    /**
     * Saves the theme of the checked toggle button and applies it.
     */
    fun saveAndApplyTheme(themeId: Int) {
        val nightMode = when (themeId) {
            R.id.theme_light -> AppCompatDelegate.MODE_NIGHT_NO
            R.id.theme_dark -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        preferences.edit().putInt(KEY_NIGHT_MODE, nightMode).apply()
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private companion object {
        const val KEY_NIGHT_MODE = "night_mode"
    }
}
