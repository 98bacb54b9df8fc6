package com.renvalio.experiment.fullstack

import app.featureflags.Team

/**
 * Whether a free-delivery member may manage (see, cancel) the membership in the app; on in the
 * UK, like the basket's premium message.
 */
class FreeDeliveryManagementFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: BasketPlusPremiumMessageFeature.UkOnlyTalleVik,
) : Feature by factory.create("free_delivery_management_enabled", countryConfiguration) {

    override val team = Team.BASKET
}
