/*
 * Wraps a delegate feature keyed by EXPERIMENT_KEY together with a private per-country Boolean
 * configuration, and forwards every Feature member to that delegate unchanged. The constructor
 * takes a country code, builds the configuration from it and creates the delegate once, so all
 * later queries share it. The team is fixed in this class rather than read from the delegate.
 */
package checkout.featureflags

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import peek.PeekType

/**
 * Defines a config which can be used to disable the return customer prefill experiment.
 */
class ReturningCustomerPrefillDisabledFeature(
    featureFactory: FeatureFactory,
    countryCode: CountryCode
) : Feature {

    companion object {
        const val EXPERIMENT_KEY = "checkout_prefill_delivery_address_disabled_for_returning_customers"
    }

    /**
     * The configuration is built here from the constructor's country code and is private, so
     * callers supply only the code; key and configuration are passed to create as given.
     */
    private val delegate = featureFactory.create(EXPERIMENT_KEY, ReturningCustomerPrefillCountryConfiguration(countryCode))

    /**
     * Values are stored vals set at construction rather than getters, and this class does not
     * override team.
     */
    private class ReturningCustomerPrefillCountryConfiguration(
        countryCode: CountryCode
    ) : CountryConfiguration<Boolean>(countryCode) {

        override val uk = true
        override val ie = true
        // ca is the only country set to false; the other fifteen countries are all true.
        override val ca = false
        override val bg = true
        override val sk = true

        override val de = true
        override val at = true
        override val ch = true
        override val it = true
        override val es = true
        override val be = true
        override val nl = true
        override val dk = true
        override val au = true
        override val lu = true
        override val pl = true
    }

    /**
     * Fixed when the instance is made and independent of the delegate and of the country code.
     */
    override val team: Team = Team.LOCATION_SERVICES

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun peek(type: PeekType) = delegate.peek(type)
}
