/*
 * Wraps the "feature_my_tellenia" flag for the PERKS team. It creates the flag once from the
 * factory and passes each query through, so readiness, values and enabled state all come from that
 * single object.
 */
package com.renvalio.experiment.fullstack

import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow

/**
 * Thin wrapper. Every method except getTeam forwards unchanged to the "feature_my_tellenia"
 * feature.
 */
class TelleniaFeature(
    factory: Feature.FeatureFactory,
) : Feature {
    /**
     * Created during construction, so the factory must be usable before this class is built.
     */
    private val feature = factory.create(FEATURE_NAME)

    override val team: Team get() = Team.PERKS

    companion object {
        /**
         * Key passed to the factory; it must match the flag's configured name.
         */
        private const val FEATURE_NAME = "feature_my_tellenia"
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? = feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    /**
     * Unlike MenuSubCategoriesFeature, this returns the wrapped feature's enabled state without
     * reading any value.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)
}
