/*
 * Delegates every Feature member to an instance the factory builds from a checkout key and a flag
 * name.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey

internal class AlcoholSelfExclusionFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CheckoutFeatureKey.ALCOHOL_SELF_EXCLUSION, "feature_alcohol_self_exclusion") {
    companion object
}
