/*
 * Wraps a delegate feature created from FEATURE_KEY and a PromotedPaymentConfiguration, and
 * forwards every Feature member to it unchanged. The configuration is a nested class giving one
 * Boolean per country. The caller builds it and passes it in, so the caller decides which country
 * code it holds. The delegate is made once at construction and serves every later call, blocking
 * or suspend.
 */
package checkout.featureflags

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import peek.PeekType

class QuickCollectPromotedPaymentFeature(
    featureFactory: FeatureFactory,
    checkoutPromotedPaymentConfiguration: PromotedPaymentConfiguration
) : Feature {

    companion object {
        const val FEATURE_KEY = "quick_collect_checkout_promoted_payment"
    }

    /**
     * The factory gets the country configuration as well as the key, so the delegate is built from
     * both the key and the per-country Boolean values below.
     */
    private val delegate = featureFactory.create(FEATURE_KEY, checkoutPromotedPaymentConfiguration)

    override val team: Team = Team.QUICK_COLLECT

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

    /**
     * Supplies one Boolean per country to CountryConfiguration, which receives the country code;
     * being public and nested, it is built by callers and handed to the outer constructor.
     */
    class PromotedPaymentConfiguration(
        countryCode: CountryCode
    ) : CountryConfiguration<Boolean>(countryCode) {

        // Computed by a getter and matches the outer feature's team, so both report the same team.
        override val team: Team
            get() = Team.QUICK_COLLECT

        // Each value here is a getter rather than a stored field, so it is evaluated on every
        // read.
        override val uk: Boolean
            get() = false

        override val ie: Boolean
            get() = false

        override val ca: Boolean
            get() = todoCa(false)

        // ch is the only country set to true directly; every other literal in this class is false.
        override val ch: Boolean
            get() = true

        override val bg: Boolean
            get() = false

        override val sk: Boolean
            get() = false

        override val de: Boolean
            get() = false

        override val at: Boolean
            get() = false

        override val it: Boolean
            get() = false

        override val es: Boolean
            get() = false

        override val be: Boolean
            get() = false

        override val nl: Boolean
            get() = false

        override val dk: Boolean
            get() = false

        override val au: Boolean
            get() = false

        override val lu: Boolean
            get() = false

        override val pl: Boolean
            get() = false
    }
}
