/*
 * Forwards each Feature method shown here to a handle that the factory builds from a checkout
 * feature key plus a string name. It differs from the fixed-team wrappers because it takes its
 * owning team from that handle rather than naming one. The delegate is created once per instance,
 * and it is the only state the class keeps.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.featureflags.CheckoutFeatureKey
import peek.PeekType

class MenuBasketSubstitutionsFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * This create overload takes CheckoutFeatureKey.MENU_BASKET_SUBSTITUTION together with a
     * separate string name. Keep the two in step if either one is renamed.
     */
    private val feature =
        factory.create(CheckoutFeatureKey.MENU_BASKET_SUBSTITUTION, "menu_basket_substitutions")

    /**
     * This is a getter, so every read returns feature.team at that moment. Nothing is stored in
     * this class.
     */
    override val team get() = feature.team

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

    companion object
}
