/*
 * Wraps the single feature the factory creates for a fixed key and forwards every Feature member
 * to it with arguments unchanged, giving callers a typed handle for that one flag. The class holds
 * no state beyond the wrapped instance, so all results, readiness and team come from it.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

class DeliveryFeeLegalFeature(factory: FeatureFactory) : Feature {
    /**
     * Created once at construction; every call below goes to this same instance.
     */
    private val feature = factory.create("delivery_fee_legal")

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The blocking integer getter is typed as a non-null Int while its suspend counterpart returns
     * Int?, so switching between them changes nullability for callers.
     */
    @Deprecated("Blocking call")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    override val team: Team get() = feature.team

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * Returns the wrapped feature's StateFlow itself, so collectors see its readiness changes
     * directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object
}
