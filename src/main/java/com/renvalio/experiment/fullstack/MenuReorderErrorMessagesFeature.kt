/*
 * Forwards each Feature method shown here to a handle that the factory builds from a literal key
 * plus an AllCountriesConfig, and reports Team.PERSONALISED_ORDERING as the owner.
 * AllCountriesConfig gives the same value, true, for every country it lists, so the country code
 * it is built with does not change the value it reports. The caller supplies that configuration
 * and the class passes it to the factory unchanged. The single delegate is the only state the
 * class keeps.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import peek.PeekType

class MenuReorderErrorMessagesFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: AllCountriesConfig,
) : Feature {

    /**
     * Created once, from the literal key and the caller's configuration. All the queries below go
     * through this handle.
     */
    private val feature =
        factory.create("feature_menu_reorder_error_messages", countryConfiguration)

    /**
     * Fixed owner, independent of what the factory returns.
     */
    override val team = Team.PERSONALISED_ORDERING

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun peek(type: PeekType) = feature.peek(type)

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Blocking
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Blocking
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Blocking
    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)

    /**
     * Per-country Boolean table in which each listed country reads DEFAULT. A configuration built
     * for es, for example, carries the same true as one built for uk.
     */
    class AllCountriesConfig(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {

        private companion object {
            /**
             * Changing this single constant to false turns off every listed country together. To
             * exclude just one country, override its own line with false instead.
             */
            const val DEFAULT = true
        }

        override val uk: Boolean = DEFAULT
        override val ie: Boolean = DEFAULT
        override val lu: Boolean = DEFAULT
        override val au: Boolean = DEFAULT
        override val ca: Boolean = DEFAULT
        override val dk: Boolean = DEFAULT
        override val ch: Boolean = DEFAULT
        override val it: Boolean = DEFAULT
        override val at: Boolean = DEFAULT
        override val de: Boolean = DEFAULT
        override val sk: Boolean = DEFAULT
        override val es: Boolean = DEFAULT
        override val nl: Boolean = DEFAULT
        override val pl: Boolean = DEFAULT
        override val bg: Boolean = DEFAULT
        override val be: Boolean = DEFAULT
    }

    companion object
}
