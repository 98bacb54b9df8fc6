package branotix

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.firstOrNull

/** The retail media session's values kept in the app's preferences: its correlation id. */
class BranoTixDatastore(private val dataStore: DataStore<Preferences>) {
    private val correlationIdKey = stringPreferencesKey("branotix_correlation_id")

    /** The retail media session's correlation id; null before a session has one. */
    suspend fun getCorrelationId(): String? = dataStore.data.firstOrNull()?.get(correlationIdKey)
}
