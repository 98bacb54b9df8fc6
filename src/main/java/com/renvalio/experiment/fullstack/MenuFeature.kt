/*
 * Forwards every Feature method unchanged to a flag whose key is the menu page type's key, and
 * reports CORE as its team. SuppressUnconsentedJwtRouter uses an instance of this class to answer
 * for PageType.MENU, so that flag's enabled state decides menu suppression.
 */
package com.renvalio.experiment.fullstack

import brand.PageType
import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow

class MenuFeature(factory: Feature.FeatureFactory) : Feature {
    /**
     * The key comes from PageType.MENU.key rather than a literal, so renaming that key also
     * changes which flag is looked up.
     */
    private val feature = factory.create(PageType.MENU.key)

    /**
     * Both keys pass through unchanged; any fallback for a missing composite value comes from the
     * wrapped object.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    /**
     * The plain and suspending getters all reach the same wrapped object; which one to use is up
     * to the caller's context.
     */
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int? {
        return feature.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String? {
        return feature.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String? {
        return feature.getFeatureStringSafe(name)
    }

    override val team: Team
        get() = Team.CORE

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * Returns the wrapped object's flow itself, so observers see its readiness changes directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun peek(type: PeekType): PeekResult {
        return feature.peek(type)
    }
}
