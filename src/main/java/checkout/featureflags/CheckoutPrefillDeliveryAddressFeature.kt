/*
 * Wraps one delegate feature built by the given factory and forwards every Feature member to it
 * unchanged, so the class adds only the key and the wiring. The delegate is made once in the
 * constructor and shared by all later calls. Each blocking method and its suspend Safe counterpart
 * go to the matching delegate method.
 */
package checkout.featureflags

import app.featureflags.CheckoutFeatureKey
import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import peek.PeekType

class CheckoutPrefillDeliveryAddressFeature(
    featureFactory: FeatureFactory
) : Feature {
    companion object {
        /**
         * Kept in the companion so callers can name the key without an instance; this is the typed
         * key, not the string name passed beside it to create.
         */
        val FEATURE_KEY = CheckoutFeatureKey.CHECKOUT_PREFILL_DELIVERY_ADDRESS
    }

    /**
     * create takes the typed key plus a separate string name; both are passed as given.
     */
    private val delegate = featureFactory.create(
        FEATURE_KEY,
        "checkout_prefill_delivery_address_feature"
    )

    /**
     * Read from the delegate through a getter on every access, so the team comes from the
     * factory's result rather than being fixed in this class.
     */
    override val team: Team
        get() = delegate.team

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
