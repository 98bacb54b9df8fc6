/*
 * Adds a Flow case whose toString gives "LtkwyMigration", like LtkwyMigrationFlow.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

internal data object LtkwyMigrationRoute : MigrationState.Flow() {

    override fun toString(): String {

        return "LtkwyMigration"
    }
}
