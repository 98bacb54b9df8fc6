/*
 * DataStore edit transform that stores the given string under the location key, applied via
 * datastore.edit.
 */
package assistant.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class LocationChangeLogger(private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.location()] = value
    }
}
