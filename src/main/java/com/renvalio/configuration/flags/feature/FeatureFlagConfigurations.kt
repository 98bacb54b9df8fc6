package com.renvalio.configuration.flags.feature

import app.brand.CountryConfiguration
import app.featureflags.FeatureFlags

/**
 * What a feature reads besides its remote assignment: a local override, which wins over the
 * assignment, and a default for when neither is set.
 */
sealed class FeatureFlagConfigurations {

    open fun localOverride(): Boolean? = null

    open fun defaultEnabled(): Boolean? = null

    /** Features that only use the remote assignment. */
    data object NoCompositeConfiguration : FeatureFlagConfigurations()

    /** Features without per-country defaults. */
    data object NoCountryConfiguration : FeatureFlagConfigurations()

    /**
     * A value set in the debug flag store under featureKey is the override; the country's value
     * is the default.
     */
    class ExperimentCountryFeatureConfiguration(
        private val featureKey: String,
        private val flagStore: FeatureFlags,
        private val countryConfiguration: CountryConfiguration<Boolean>,
    ) : FeatureFlagConfigurations() {
        override fun localOverride(): Boolean? = flagStore.getBoolean(featureKey)

        override fun defaultEnabled(): Boolean = countryConfiguration.get()
    }
}
