/*
 * Exposes the checkout date-of-birth verification flag through a delegate created from one string
 * key, with no CheckoutFeatureKey passed as the neighbouring features do. Every Feature member
 * except team forwards to that delegate, and team is fixed to NEW_MARKET_ENABLEMENT.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.featureflags.Team
import peek.PeekResult
import peek.PeekType

class CheckoutDateOfBirthVerificationFeature(factory: Feature.FeatureFactory): Feature {

    /**
     * Built once per instance, and the companion's key constant is the only identifier handed to
     * the factory.
     */
    private val feature = factory.create(KEY_CHECKOUT_DATE_OF_BIRTH_VERIFICATION_ENABLED)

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

    @Blocking
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Blocking
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Blocking
    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)

    /**
     * A constant rather than a forward, so it does not depend on what the delegate reports as its
     * team.
     */
    override val team: Team get() = Team.NEW_MARKET_ENABLEMENT

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object {
        // Public, so other code can refer to the same key string that the factory receives here.
        const val KEY_CHECKOUT_DATE_OF_BIRTH_VERIFICATION_ENABLED = "checkout_date_of_birth_verification_enabled"
    }
}
