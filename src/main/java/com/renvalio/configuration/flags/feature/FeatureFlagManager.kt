package com.renvalio.configuration.flags.feature

import app.featureflags.CheckoutFeatureKey
import app.featureflags.FeatureFlags
import app.featureflags.FlagValue

/**
 * Answers whether a CheckoutFeatureKey flag is on, from the flag store; a flag the store does not
 * set is off.
 */
class FeatureFlagManager(private val featureFlags: FeatureFlags) {

    fun isEnabled(featureKey: CheckoutFeatureKey): Boolean =
        featureKey != CheckoutFeatureKey.NOOP && featureFlags.getValue(featureKey.key) == FlagValue.TRUE
}
