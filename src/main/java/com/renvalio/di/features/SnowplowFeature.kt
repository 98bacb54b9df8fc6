/*
 * Wraps one Feature that the factory builds from a CheckoutFeatureKey plus a string key, and
 * forwards every Feature member to it. Unlike the other wrappers in this package, the team is
 * forwarded too, so the wrapped feature fully decides every answer this class gives.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.featureflags.CheckoutFeatureKey
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

public class SnowplowFeature(factory: FeatureFactory) : Feature {
    /**
     * Created once at construction and kept for the life of this object.
     */
    private val delegate: Feature = factory.create(CheckoutFeatureKey.SNOWPLOW, "snowplow")

    /**
     * Each override from here down passes its arguments straight to the wrapped feature and
     * returns its result unchanged.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = this.delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        this.delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        this.delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = this.delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        this.delegate.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String): Int = this.delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? =
        this.delegate.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String): String? = this.delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? =
        this.delegate.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean = this.delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = this.delegate.isFeatureEnabledSafe()

    /**
     * The wrapped feature's flow is handed back as it is, so collectors observe the wrapped
     * feature's readiness directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        this.delegate.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = this.delegate.peek(type)

    /**
     * Read from the wrapped feature on every access rather than fixed, so this reports whatever
     * team the factory's feature reports.
     */
    override val team: Team get() = this.delegate.team
}
