/*
 * DataStore edit transform that stores one Boolean under a given key; updatePrefsFromAction passes
 * it to datastore.edit for consent flags.
 */
package assistant.viewmodel

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class PreferencesSaver(
    private val label: Preferences.Key<Boolean>,
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[label] = value
    }
}
