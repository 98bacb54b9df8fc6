/*
 * Forwards each Feature method shown here to a handle that the factory builds from a literal key
 * plus a UkOnlyTalleVik country configuration, and reports Team.BASKET as the owner.
 * UkOnlyTalleVik is a CountryConfiguration of Boolean that gives true only for uk and false for
 * each other country it lists. The caller supplies the configuration and the class hands it
 * straight to the factory, so the country chosen in it decides which per-country value applies. No
 * other state is kept.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import peek.PeekType

/**
 * This class uses the same forwarding pattern but is built with UkOnlyTalleVik and owned by
 * Team.BASKET.
 */
class BasketPlusPremiumMessageFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: UkOnlyTalleVik,
) : Feature {

    /**
     * Both the key string and the caller's configuration go to factory.create once per instance.
     * The resulting handle then answers every forwarded call, including the composite lookups,
     * which take their own featureKey and compositeKey.
     */
    private val feature =
        factory.create("basket_plus_premium_message_enabled", countryConfiguration)

    /**
     * Fixed owner, not taken from the delegate.
     */
    override val team = Team.BASKET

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
     * Per-country Boolean table. The constructor's countryCode goes to CountryConfiguration, which
     * holds one overridden value for each country listed below.
     */
    class UkOnlyTalleVik(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {

        private companion object {
            /**
             * Shared fallback for every country except uk. Setting it to true would switch on
             * every listed country at once, so enable a single country by replacing its own
             * DEFAULT instead.
             */
            const val DEFAULT = false
        }

        // The only country set to true. For example, a configuration built with a uk country code
        // carries true, while one built for de carries DEFAULT, which is false.
        override val uk: Boolean = true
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
