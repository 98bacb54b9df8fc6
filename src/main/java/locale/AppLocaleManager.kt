package locale

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's current language: the per-app language when one is set, else the device's. */
class AppLocaleManager {

    private val _currentLocale = MutableStateFlow(AppLocale(AppLocale.Language(appLocale())))
    val currentLocale: StateFlow<AppLocale> = _currentLocale

    private fun appLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
}

data class AppLocale(val language: Language) {
    data class Language(val locale: Locale)
}
