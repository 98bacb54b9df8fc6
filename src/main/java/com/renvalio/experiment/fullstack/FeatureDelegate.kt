package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey
import com.renvalio.configuration.flags.feature.FeatureFlagConfigurations
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import dispatchers.CoroutineDispatchers
import featuremanagement.FeatureManagement
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import peek.PeekResult
import peek.PeekType

/**
 * The Feature that FeatureFactory hands out. A feature is on when its CheckoutFeatureKey flag is
 * set on, else by the local override of its configuration, else by its feature management
 * assignment, else by the configuration's default; with none of these it is off.
 */
class FeatureDelegate(
    private val featureFlag: CheckoutFeatureKey,
    private val featureKey: String,
    private val featureFlagManager: FeatureFlagManager,
    private val featureManagement: FeatureManagement,
    private val dispatchers: CoroutineDispatchers,
    private val flagConfiguration: FeatureFlagConfigurations,
) : Feature {

    private fun enabled(assigned: Boolean?): Boolean {
        if (featureFlag != CheckoutFeatureKey.NOOP && featureFlagManager.isEnabled(featureFlag)) return true
        return flagConfiguration.localOverride() ?: assigned ?: flagConfiguration.defaultEnabled() ?: false
    }

    private fun variable(key: String, name: String): Any? =
        featureManagement.getVariation(key)?.variables?.get(name)

    override fun isFeatureEnabled(): Boolean = enabled(featureManagement.getVariation(featureKey)?.enabled)

    /** Reads the feature once its assignments are in (the suspending getters wait without blocking). */
    private suspend fun <T> whenReady(read: () -> T): T {
        featureManagement.awaitReady()
        return withContext(dispatchers.io) { read() }
    }

    override suspend fun isFeatureEnabledSafe(): Boolean = whenReady { isFeatureEnabled() }

    override fun isReadyToBeQueried(): StateFlow<Boolean> = featureManagement.ready()

    override fun getFeatureString(name: String): String? = variable(featureKey, name) as? String

    override fun getFeatureBoolean(name: String): Boolean = variable(featureKey, name) as? Boolean ?: false

    /**
     * A missing integer reads as -1, which no count or threshold uses.
     */
    override fun getFeatureInteger(name: String): Int = (variable(featureKey, name) as? Number)?.toInt() ?: -1

    override suspend fun getFeatureStringSafe(name: String): String? =
        whenReady { getFeatureString(name) }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        whenReady { getFeatureBoolean(name) }

    override suspend fun getFeatureIntegerSafe(name: String): Int? =
        whenReady { (variable(featureKey, name) as? Number)?.toInt() }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        whenReady { variable(featureKey, compositeKey) as? Boolean ?: false }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        whenReady { variable(featureKey, compositeKey) as? String }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        whenReady { (variable(featureKey, compositeKey) as? Number)?.toInt() }

    /**
     * Reads the feature without reporting an experiment impression.
     */
    override suspend fun peek(type: PeekType): PeekResult {
        featureManagement.awaitReady()
        val variation = featureManagement.peekVariation(featureKey)
        return PeekResult(type, featureKey, enabled(variation?.enabled), variation?.variationId)
    }
}
