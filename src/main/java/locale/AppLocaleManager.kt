package locale

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/**
 * The app's current language: the per-app language when one is set, else the device's. It is read
 * afresh at each use, into one state that every manager shares, so a change read by one reaches
 * the observers of all.
 */
class AppLocaleManager {

    val currentLocale: StateFlow<AppLocale> get() = _currentLocale.apply { value = AppLocale(AppLocale.Language(appLocale())) }

    fun getLocale(): AppLocale = currentLocale.value

    fun localeState(): StateFlow<AppLocale> = currentLocale

    /** Each later change of the app's language (not the current one). */
    fun observeLocaleChanges(): Flow<AppLocale> = currentLocale.drop(1)

    private fun appLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    private companion object {
        // Replaced by the app's language at the first read of currentLocale.
        val _currentLocale = MutableStateFlow(AppLocale(AppLocale.Language(Locale.getDefault())))
    }
}

data class AppLocale(val language: Language) {
    data class Language(val locale: Locale)
}
