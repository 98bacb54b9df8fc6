/*
 * Wraps one Feature that the factory builds for a single key and forwards every Feature member to
 * it unchanged. On top of that it turns the feature's string value into a FormattingBehaviour. The
 * team is fixed to CORE rather than taken from the wrapped feature.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import currency.FormattingBehaviour
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

public class FeatureBgCurrency(factory: FeatureFactory) : Feature {
    /**
     * Built once at construction, so every later call goes to this same wrapped instance.
     */
    private val delegate: Feature = factory.create("currency_formatting_behaviour")

    /**
     * Uses the synchronous string read, so the result reflects whatever the wrapped feature
     * returns at the moment of the call.
     */
    public fun getFormattingBehaviour(): FormattingBehaviour {
        val key = this.getFeatureString("currency_formatting_behaviour")
        // Matching is exact and case-sensitive: "showBoth" gives ShowLevAndEur, while "ShowBoth",
        // any other text, or a null value all fall through to Default.
        return when (key) {
            "showEuroOnly" -> FormattingBehaviour.ShowEur
            "showBoth" -> FormattingBehaviour.ShowLevAndEur
            "showLevOnly" -> FormattingBehaviour.ShowLev
            else -> FormattingBehaviour.Default
        }
    }

    /**
     * Each override from here down passes its arguments straight to the wrapped feature and
     * returns its result without change.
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

    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        this.delegate.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = this.delegate.peek(type)

    /**
     * Fixed to CORE on every read, whatever team the wrapped feature reports.
     */
    override val team: Team get() = Team.CORE
}
