/*
 * Exposes a checkout age-verification flag that depends on country. The factory receives the
 * string key together with a per-country Boolean table built for the given country code. Every
 * Feature member except team forwards to the resulting delegate, and team is fixed to
 * NEW_MARKET_ENABLEMENT.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import peek.PeekResult
import peek.PeekType

class CheckoutDenmarkAgeVerificationFeature(factory: Feature.FeatureFactory, countryCode: CountryCode) : Feature {

    /**
     * The constructor's countryCode is used only to build DenmarkCountryFlag. How that table is
     * combined with the key is up to the factory.
     */
    private val feature: Feature = factory.create("checkout_denmark_age_verification_feature", DenmarkCountryFlag(countryCode))

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Blocking override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Blocking override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Blocking override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)

    override val team: Team get() = Team.NEW_MARKET_ENABLEMENT

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    /**
     * Empty, yet it still gives the class a Companion object that extensions can target.
     */
    companion object

    /**
     * Enables the feature for Denmark only.
     */
    private class DenmarkCountryFlag(code: CountryCode) : CountryConfiguration<Boolean>(code) {
        /**
         * Sixteen countries are listed here, and dk is the only one set to true.
         */
        override val au = false
        override val bg = false
        override val be = false
        override val ca = false
        override val ch = false
        /**
         * Setting this to false would leave the table with no true entry at all.
         */
        override val dk = true
        override val it = false
        override val nl = false
        override val uk = false
        override val sk = false
        override val ie = false
        override val pl = false
        override val de = false
        override val lu = false
        override val es = false
        override val at = false

        /**
         * Private and empty, so nothing outside DenmarkCountryFlag can refer to it.
         */
        private companion object
    }
}
