/*
 * Declares a Core-team flag with no country configuration. The factory builds its delegate from
 * the flag name alone.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.Team

internal class LtkwyMigrationFlowFeature(
    private val factory: Feature.FeatureFactory,
) : Feature by factory.create("ltkwy_migration_flow") {
    override val team: Team = Team.CORE

    companion object
}
