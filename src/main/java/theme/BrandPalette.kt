package theme

import androidx.appcompat.app.AppCompatDelegate

/** The theme colours of the app's current night mode, for code that runs outside composition. */
object BrandPalette {
    fun current(): ThemeColors =
        ThemeColors(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
}
