/*
 * Holds the DataStore boolean key recording whether the legacy token migration has finished.
 */
package app.legacy.auth

import androidx.datastore.preferences.core.booleanPreferencesKey

object TokenMigrationFlags {
   val migrationCompletedKey = booleanPreferencesKey("legacy_token_migration_completed")
}
