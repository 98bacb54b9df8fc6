package checkout.featureflags

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import peek.PeekType

/**
 * Feature toggle holding the Quick Collect partners (by SEO name) that get
 * promoted payments in checkout.
 */
class CheckoutQuickCollectPartnersFeature(
    private val featureFactory: FeatureFactory
) : Feature {

    companion object {
        const val FEATURE_KEY = "quick_collect_checkout_promoted_payment_seonames"
    }

    /**
     * Returns the partner names from the feature string, which separates them with ':'.
     */
    suspend fun getPartnerData(): List<String> {
        // split keeps empty parts and does not trim: "a:b" gives [a, b], "a::b" gives [a, , b],
        // and an empty or missing string gives one empty entry, never an empty list.
        return getFeatureStringSafe(FEATURE_KEY).orEmpty().split(':')
    }

    /**
     * Declared after getPartnerData, but property initialisers run at construction, so delegate is
     * set before any call can reach it.
     */
    private val delegate = featureFactory.create(FEATURE_KEY)

    /**
     * Team is fixed here rather than read from the delegate.
     */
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
}
