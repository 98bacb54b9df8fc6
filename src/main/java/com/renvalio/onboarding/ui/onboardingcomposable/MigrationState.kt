/*
 * Defines a sealed hierarchy of migration states, split into Flow and Destination cases plus a
 * standalone LtkwyMigrationState. Each object overrides toString with a short label. The same
 * labels repeat across branches, so "Default" or "LtkwyMigration" alone does not tell which type
 * produced it.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

sealed class MigrationState {

    sealed class Flow : MigrationState() {

        data object DefaultFlow : Flow() {

            override fun toString(): String {

                return "Default"
            }
        }

        data object LtkwyMigrationFlow : Flow() {

            override fun toString(): String {

                return "LtkwyMigration"
            }
        }
    }

    sealed class Destination : MigrationState() {

        data object DefaultDestination : Destination() {

            override fun toString(): String {

                return "Default"
            }
        }

        data object LtkwyMigrationDestination : Destination() {

            override fun toString(): String {

                return "LtkwyMigration"
            }
        }
    }

    data object LtkwyMigrationState : MigrationState() {

        override fun toString(): String = "LtkwyMigration"
    }
}
