package com.renvalio.app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's preferences data store: a key's value as a flow (null while unset), written and
 * removed one key at a time.
 */
class AppDataStore(private val dataStore: DataStore<Preferences>) {

    fun <T> observe(key: Preferences.Key<T>): Flow<T?> = dataStore.data.map { it[key] }

    fun <T> read(key: Preferences.Key<T>): Flow<T?> = observe(key)

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    suspend fun <T> write(key: Preferences.Key<T>, value: T) = put(key, value)

    suspend fun <T> remove(key: Preferences.Key<T>) {
        dataStore.edit { it.remove(key) }
    }
}
