/*
 * Wraps one feature handle that the factory builds from the basket page type's key, and forwards
 * each Feature method shown here to that handle with its arguments unchanged. The wrapper adds
 * only a fixed owning team. It keeps no state beyond the handle, so every answer, readiness check
 * and peek comes from the same delegate.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import brand.PageType
import app.featureflags.Team
import peek.PeekType

class BasketFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Built once, when the wrapper is constructed, from PageType.BASKET.key. Every later call goes
     * to this same instance, so a change to the key changes every query this class makes.
     */
    private val feature = factory.create(PageType.BASKET.key)

    /**
     * Team.CORE is fixed here instead of being read from the delegate, so this value is reported
     * whatever team the factory gives the handle.
     */
    override val team = Team.CORE

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun peek(type: PeekType) = feature.peek(type)

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Blocking
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Blocking
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Blocking
    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)
}
