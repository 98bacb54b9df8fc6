package com.renvalio.experiment.fullstack

import featureflags.Team2

/**
 * Built from a key alone, so no per-country configuration backs this feature.
 */
internal class LtkwyMigrationFlowFeature(
    private val factory: Feature.FeatureFactory,
) : Feature by factory.create(featureKey = "ltkwy_migration_flow") {
    override val team: Team2 = Team2.CORE

    companion object
}
