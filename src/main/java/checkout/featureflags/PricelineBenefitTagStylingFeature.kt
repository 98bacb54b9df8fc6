/*
 * Wraps a single delegate feature created from FEATURE_KEY alone, with no country configuration,
 * and forwards every Feature member to it unchanged. The delegate is made once at construction and
 * shared by all later calls, and the team is a fixed value of this class.
 */
package checkout.featureflags

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import peek.PeekType

/**
 * Feature toggle for the priceline benefit tag styling in checkout.
 */
class PricelineBenefitTagStylingFeature(
    featureFactory: FeatureFactory
) : Feature {

    companion object {
        /**
         * Plain string key given straight to featureFactory.create; changing it changes which
         * feature the delegate is created for.
         */
        const val FEATURE_KEY = "checkout_priceline_benefit_tag_styling_enabled"
    }

    /**
     * featureFactory is a plain constructor parameter, not a property, so it is used only here and
     * not kept after construction.
     */
    private val delegate = featureFactory.create(FEATURE_KEY)

    /**
     * Set once when the instance is made and independent of the delegate, unlike a team read from
     * the delegate on each access.
     */
    override val team: Team = Team.VISIBILITY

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
