/*
 * Forwards every member of the Feature interface to one wrapped feature, made by the factory for a
 * fixed flag key, so this type stands for that particular flag. No values are cached here: each
 * call, including the team getter, reaches the wrapped instance.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

class SnowplowPipelineExperimentImpressionsFeature(factory: FeatureFactory) : Feature {
    /**
     * Created at construction, so the factory is called once per instance of this class.
     */
    private val feature = factory.create("new_snowplow_pipeline_experiment_impressions")

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Deprecated blocking getters and their suspend counterparts both delegate to the same wrapped
     * feature; the suspend ones are the non-deprecated path.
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

    /**
     * Suspend counterpart of isFeatureEnabled; both read from the wrapped feature.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object
}
