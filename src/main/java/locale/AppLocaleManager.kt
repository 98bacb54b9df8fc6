package locale

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/** The app's current language: the per-app language when one is set, else the device's. */
class AppLocaleManager {

    private val _currentLocale = MutableStateFlow(AppLocale(AppLocale.Language(appLocale())))
    val currentLocale: StateFlow<AppLocale> = _currentLocale

    fun getLocale(): AppLocale = currentLocale.value

    fun localeState(): StateFlow<AppLocale> = currentLocale

    /** Each later change of the app's language (not the current one). */
    fun observeLocaleChanges(): Flow<AppLocale> = currentLocale.drop(1)

    private fun appLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
}

data class AppLocale(val language: Language) {
    data class Language(val locale: Locale)
}
