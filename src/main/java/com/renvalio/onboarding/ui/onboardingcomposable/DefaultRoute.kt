/*
 * Adds a Flow case whose toString gives "Default", like DefaultFlow.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

internal data object DefaultRoute : MigrationState.Flow() {

    override fun toString(): String {

        return "Default"
    }
}
