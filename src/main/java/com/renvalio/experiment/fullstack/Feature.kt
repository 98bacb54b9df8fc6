/*
 * Declares the contract shared by feature toggles: suspending "Safe" lookups for the on/off state,
 * named values, composite values and peeks, plus deprecated blocking getters and a readiness
 * StateFlow. Concrete features implement the interface through Kotlin's `by`, handing every call
 * to the FeatureDelegate that FeatureFactory.create returns. The factory passes its injected flag
 * manager, feature management and dispatchers to that delegate. The two create overloads differ
 * only in the legacy key and the flag configuration they supply. Both overloads fill the same
 * lateinit field, so one factory instance only ever hands out one delegate.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryConfiguration
import com.renvalio.configuration.flags.feature.FeatureFlagConfigurations
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import dispatchers.CoroutineDispatchers
import app.featureflags.CheckoutFeatureKey
import app.featureflags.FeatureFlags
import app.featureflags.Team
import featuremanagement.FeatureManagement
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

interface Feature {
    suspend fun isFeatureEnabledSafe(): Boolean
    /** Whether the feature is on for one partner (restaurant); a feature not set per partner answers as for all. */
    suspend fun isFeatureEnabledSafe(partnerId: String): Boolean = isFeatureEnabledSafe()
    suspend fun getFeatureStringSafe(name: String): String?
    suspend fun getFeatureBooleanSafe(name: String): Boolean
    suspend fun getFeatureIntegerSafe(name: String): Int?
    suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean
    suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String?
    suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int?
    suspend fun peek(type: PeekType): PeekResult
    fun isFeatureEnabled(): Boolean
    fun isReadyToBeQueried(): StateFlow<Boolean>
    @Deprecated("Use the suspending variant")
    fun getFeatureString(name: String): String?
    @Deprecated("Use the suspending variant")
    fun getFeatureBoolean(name: String): Boolean
    @Deprecated("Use the suspending variant")
    fun getFeatureInteger(name: String): Int
    /**
     * Features that do not override this report Team.DEFAULT.
     */
    val team: Team
        get() = Team.DEFAULT


    /**
     * debugPreferencesFlagStore is used only when the country-configuration overload receives a
     * non-null configuration.
     */
    class FeatureFactory(
        private val featureFlagManager: FeatureFlagManager,
        private val featureManagement: FeatureManagement,
        private val dispatchers: CoroutineDispatchers,
        private val debugPreferencesFlagStore: FeatureFlags,
    ) {
        // Created on the first call and returned by every later call
        private lateinit var delegate: FeatureDelegate

        @Deprecated("Use the country configuration variant")
        fun create(featureFlag: CheckoutFeatureKey, featureKey: String): Feature {
            // A later call on the same factory skips this block, even with a different key, and
            // returns the delegate built from the first call's arguments.
            if (!::delegate.isInitialized) {
                delegate = FeatureDelegate(
                    featureFlag = featureFlag,
                    featureKey = featureKey,
                    featureFlagManager = featureFlagManager,
                    featureManagement = featureManagement,
                    dispatchers = dispatchers,
                    flagConfiguration = FeatureFlagConfigurations.NoCompositeConfiguration
                )
            }
            return delegate
        }
        fun create(featureKey: String, countryConfiguration: CountryConfiguration<Boolean>? = null): Feature {
            if (!::delegate.isInitialized) {
                delegate = FeatureDelegate(
                    featureFlag = CheckoutFeatureKey.NOOP,
                    featureKey = featureKey,
                    featureFlagManager = featureFlagManager,
                    featureManagement = featureManagement,
                    dispatchers = dispatchers,
                    flagConfiguration = countryConfiguration?.let {
                        FeatureFlagConfigurations.ExperimentCountryFeatureConfiguration(featureKey, debugPreferencesFlagStore, it)
                    } ?: FeatureFlagConfigurations.NoCountryConfiguration
                )
            }
            return delegate
        }
    }
}
