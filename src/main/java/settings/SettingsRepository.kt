package settings

import java.util.concurrent.ConcurrentHashMap

/**
 * The search's own switches (whether the test restaurants are included, which the test partners
 * passphrase turns on), kept for the app's process; it needs no dependencies.
 */
class SettingsRepository {
    private val values = ConcurrentHashMap<String, Boolean>()

    fun getBoolean(key: String, default: Boolean = false): Boolean = values[key] ?: default

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }
}
