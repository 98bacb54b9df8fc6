/*
 * Wraps the flag created for CheckoutFeatureKey.MENU_GROUP_ORDERING and forwards every Feature
 * member to that single delegate, team included. The class adds no logic, so its answers match the
 * delegate's.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.Team
import annotations.Blocking
import app.featureflags.CheckoutFeatureKey
import peek.PeekResult
import peek.PeekType

class MenuValviVanFeature(factory: Feature.FeatureFactory): Feature {

    /**
     * The string passed here is menu_group_ordering_enabled, which differs from the enum
     * constant's name.
     */
    private val feature = factory.create(CheckoutFeatureKey.MENU_GROUP_ORDERING, "menu_group_ordering_enabled")

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ) = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ) = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ) = feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Blocking getters and their suspend Safe counterparts both forward the given name to the
     * delegate unchanged.
     */
    @Blocking
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Blocking
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Blocking
    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)

    override val team: Team get() = feature.team

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    /**
     * Empty companion that still gives the class a Companion object for extensions.
     */
    companion object
}
