/*
 * Wraps a feature flag looked up under "checkout_restricted_vouchers" and paired with a
 * per-country Boolean table, and answers the Feature interface by forwarding to it. The
 * constructor builds the table from the given country code and hands the key and table to the
 * factory once. The object it gets back is the class's only state, and every query method below
 * goes to it. Only team is answered here.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow

class CheckoutRestrictedVouchersFeature(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode,
) : Feature {

    /**
     * Gives one Boolean per country for CountryConfiguration, which receives the country code: ten
     * countries are set true and six false. How the code picks its entry happens in the base
     * class.
     */
    private class CountryVoucherFlags(
        countryCode: CountryCode,
    ) : CountryConfiguration<Boolean>(countryCode) {

        override val at = true
        override val au = true
        override val bg = true
        override val ch = true
        override val de = true
        override val dk = true
        override val ie = true
        override val nl = true
        override val pl = true
        override val uk = true

        override val be = false
        override val ca = false
        override val es = false
        override val `it` = false
        override val lu = false
        override val sk = false
    }

    /**
     * Created once per instance, so the key and the country table are fixed for its lifetime; a
     * new country code needs a new CheckoutRestrictedVouchersFeature.
     */
    private val feature = factory.create("checkout_restricted_vouchers", CountryVoucherFlags(countryCode))

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int? = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String? = feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    /**
     * A constant, not read from the wrapped feature, so it holds whatever the flag service
     * returns.
     */
    override val team: Team get() = Team.GROCERY_RETAIL_GROWTH

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)
}
