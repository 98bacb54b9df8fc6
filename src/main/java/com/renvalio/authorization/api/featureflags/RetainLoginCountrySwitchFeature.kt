package com.renvalio.authorization.api.featureflags

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether a country switch keeps the customer's log-in (through the token exchange) instead of
 * logging out. Built from a key alone: off unless assigned.
 */
class RetainLoginCountrySwitchFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("retain_login_country_switch")
