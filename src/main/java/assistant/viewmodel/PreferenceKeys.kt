/*
 * Holds the DataStore preference keys for the assistant: two Boolean keys for the consent flow and
 * data sharing, and a String key for location. Each key is built once and returned by its
 * accessor, so every caller gets the same key object.
 */
package assistant.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the assistant's stored preferences. */
internal object PreferenceKeys {
    private val completedConsentFlow = booleanPreferencesKey("completed_consent_flow")
    private val consentedToShareData = booleanPreferencesKey("consented_to_share_data")
    private val location = stringPreferencesKey("location")

    fun completedConsentFlow(): Preferences.Key<Boolean> = completedConsentFlow

    fun consentedToShareData(): Preferences.Key<Boolean> = consentedToShareData

    fun location(): Preferences.Key<String> = location
}
