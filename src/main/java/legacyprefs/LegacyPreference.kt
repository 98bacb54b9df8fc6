package legacyprefs

import android.content.SharedPreferences

/** One key of a legacy preferences file, read with a default for an unset key, and removable. */
class StringPreference(private val prefs: () -> SharedPreferences, private val key: String) {
    fun get(default: String): String = prefs().getString(key, default) ?: default

    fun remove() = prefs().edit().remove(key).apply()
}

/** An integer key of a legacy preferences file. */
class IntPreference(private val prefs: () -> SharedPreferences, private val key: String) {
    fun get(default: Int): Int = prefs().getInt(key, default)

    fun remove() = prefs().edit().remove(key).apply()
}
