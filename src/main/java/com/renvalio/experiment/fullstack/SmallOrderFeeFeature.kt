/*
 * Forwards each Feature method shown here to a handle that the factory builds from the
 * small-order-fee checkout key plus a string name. It reads its owning team from that handle. The
 * class keeps no state beyond that one delegate, so the checkout key alone decides which feature
 * it reads.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.featureflags.CheckoutFeatureKey
import peek.PeekType

class SmallOrderFeeFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * The checkout key and the string name are passed together to the create overload that takes a
     * CheckoutFeatureKey. The handle is built once per instance.
     */
    private val feature =
        factory.create(CheckoutFeatureKey.MENU_BASKET_SMALL_ORDER_FEE, "menu_basket_small_order_fee")

    /**
     * A computed property, so every read returns the delegate's current team rather than a stored
     * copy.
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
