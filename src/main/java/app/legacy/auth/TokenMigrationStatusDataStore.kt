/*
 * Reads, sets and removes the migration-completed flag in AppDataStore using TokenMigrationFlags'
 * key.
 */
package app.legacy.auth

import com.renvalio.app.prefs.AppDataStore
import kotlinx.coroutines.flow.firstOrNull

class TokenMigrationStatusDataStore(
   private val renvaLioDataStore: AppDataStore,
) {
   /**
    * The elvis yields false when the first emission is null or the flow completes without
    * emitting.
    */
   suspend fun isMigrationCompleted() = renvaLioDataStore.observe(TokenMigrationFlags.migrationCompletedKey).firstOrNull() ?: false

   suspend fun markMigrationCompleted() = renvaLioDataStore.put(TokenMigrationFlags.migrationCompletedKey, true)

   suspend fun resetMigrationStatus() = renvaLioDataStore.remove(TokenMigrationFlags.migrationCompletedKey)
}
