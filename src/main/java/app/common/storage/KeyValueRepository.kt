package app.common.storage

import android.content.SharedPreferences

/** Small settings kept by key in the app's preferences (a flag not set reads false). */
class KeyValueRepository(private val preferences: SharedPreferences) {
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
