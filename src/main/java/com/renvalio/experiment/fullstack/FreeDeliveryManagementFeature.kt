package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team
import peek.PeekType

/**
 * Whether a free-delivery member may manage (see, cancel) the membership in the app; on in the
 * UK, like the basket's premium message.
 */
class FreeDeliveryManagementFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: BasketPlusPremiumMessageFeature.UkOnlyTalleVik,
) : Feature {

    private val feature =
        factory.create("free_delivery_management_enabled", countryConfiguration)

    override val team = Team.BASKET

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
