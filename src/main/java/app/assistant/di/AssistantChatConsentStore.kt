/*
 * Declares the app-wide Preferences DataStore that holds assistant chat consent.
 */
package app.assistant.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "assistant_chat_consent",
)
