/*
 * Gives callers a typed handle for one flag key by wrapping the feature the factory builds for it.
 * Every Feature member, blocking or suspend, is passed through to that wrapped feature with
 * arguments as given, so the class adds no behaviour of its own.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

class DroneDeliveryCheckoutFeature(private val factory: FeatureFactory) : Feature {
    /**
     * Built during construction from the factory, which must be usable at that point.
     */
    private val feature = factory.create("drone_delivery_at_checkout_enabled")

    /**
     * Both keys go to the wrapped feature as given; no defaults are applied here.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Blocking call")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    /**
     * Read through to the wrapped feature on every access rather than copied at construction.
     */
    override val team: Team get() = feature.team

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    /**
     * Passes the requested PeekType on and returns the wrapped feature's result unchanged.
     */
    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object
}
