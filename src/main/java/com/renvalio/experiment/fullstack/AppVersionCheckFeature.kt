/*
 * Reads the build-date version-check flag and turns two of its integer variables into day counts,
 * each with a fixed fallback. A private delegate built by the factory answers every Feature query
 * except team. readIntFeature and the two day getters are the only logic the class adds on top of
 * that delegate. The class is open, so subclasses may override any member.
 */
package com.renvalio.experiment.fullstack

import annotations.Blocking
import app.featureflags.CheckoutFeatureKey
import app.featureflags.Team
import peek.PeekResult
import peek.PeekType
import kotlin.reflect.KClass

open class AppVersionCheckFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Created once per instance from both the enum key and the string key, and every forwarding
     * member below reads from this same object.
     */
    private val feature = factory.create(CheckoutFeatureKey.BUILD_DATE_VERSION_CHECK_FEATURE, "feature_build_date_version_check")

    // Negative values from the feature fall back to the default.
    private fun readIntFeature(name: String, defaultValue: Int): Int {
        // When the flag is disabled, the lookup is skipped, so getForceUpdateDays returns 90 and
        // getRecommendedUpdateDays returns 60 whatever the remote values are.
        if (isFeatureEnabled()) {
            val valueType: KClass<*> = Int::class
            // valueType is set to Int::class just above, so only the getFeatureInteger branch runs
            // here.
            val value = when (valueType) {
                Int::class -> getFeatureInteger(name)
                String::class -> getFeatureString(name)
                Boolean::class -> getFeatureBoolean(name)
                else -> Error()
            } as Int

            // Zero counts as valid: a remote 0 is returned as 0, while -1 falls through to
            // defaultValue.
            if (value >= 0) {
                return value
            }
        }

        return defaultValue
    }

    fun getForceUpdateDays(): Int = readIntFeature(FORCE_UPDATE_DAYS_VAR, FORCE_UPDATE_DAYS_DEFAULT)

    fun getRecommendedUpdateDays(): Int = readIntFeature(RECOMMENDED_UPDATE_DAYS_VAR, RECOMMENDED_UPDATE_DAYS_DEFAULT)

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
     * Fixed to CORE instead of forwarding the delegate's team.
     */
    override val team: Team get() = Team.CORE

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object {
        const val FORCE_UPDATE_DAYS_DEFAULT: Int = 90
        const val RECOMMENDED_UPDATE_DAYS_DEFAULT: Int = 60

        const val FORCE_UPDATE_DAYS_VAR = "force_update_days"
        const val RECOMMENDED_UPDATE_DAYS_VAR = "recommended_update_days"
    }
}
