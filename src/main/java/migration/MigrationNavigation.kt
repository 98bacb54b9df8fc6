/*
 * Adds the migration screen to a navigation graph under MIGRATION_ROUTE. It passes the
 * acknowledgement callback on to the screen and always marks the screen as visible.
 */
package migration

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.renvalio.onboarding.ui.ltkwyflow.composable.LtkwyMigrationRoute

const val MIGRATION_ROUTE = "ltkwymigration"

fun NavGraphBuilder.migrationScreen(onMigrationAcknowledged: () -> Unit) {
    composable(MIGRATION_ROUTE) {
        LtkwyMigrationRoute(onMigrationAcknowledged = onMigrationAcknowledged, migrationVisible = true)
    }
}
