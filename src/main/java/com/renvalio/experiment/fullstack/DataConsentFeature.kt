/*
 * Forwards the Feature interface to a flag created under "feature_data_consent" and exposes one
 * typed setting, consentValidityPeriodDays, read from the "consent_validity_period" parameter. The
 * setting is a delegated property: each read calls featureValue's getter, which calls back into
 * this class's own getFeatureInteger, which forwards to the wrapped feature. So the value is
 * fetched on every access, not cached at construction.
 */
package com.renvalio.experiment.fullstack

import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataConsentFeature(factory: Feature.FeatureFactory) : Feature {
    private val feature = factory.create(FEATURE_NAME)

    /**
     * Because the declared type is Int, reified T is Int and the getter takes the
     * getFeatureInteger branch. Changing the type to Boolean or String would switch the getter
     * used.
     */
    val consentValidityPeriodDays: Int by featureValue(CONSENT_VALIDITY_PERIOD_PARAM)

    // Reads the named value through the feature getter matching the property's type.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> featureValue(name: String): ReadOnlyProperty<Feature, T> =
        object : ReadOnlyProperty<Feature, T> {
            // thisRef is the instance owning the property, so reads go through its overrides
            // rather than straight to the factory object. The branch result is then cast to T
            // without a compile-time check, which is what the suppression covers.
            override fun getValue(thisRef: Feature, property: KProperty<*>): T = when (T::class) {
                Boolean::class -> thisRef.getFeatureBoolean(name)
                Int::class -> thisRef.getFeatureInteger(name)
                String::class -> thisRef.getFeatureString(name)
                else -> Error()
            } as T
        }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? = feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    /**
     * Fixed at CORE regardless of the flag's state.
     */
    override val team: Team get() = Team.CORE

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object {
        // Key passed to the factory; the factory object is created once, when the instance is
        // built.
        private const val FEATURE_NAME = "feature_data_consent"
        // Parameter name read, not the feature key; both must match the names configured for the
        // flag.
        private const val CONSENT_VALIDITY_PERIOD_PARAM = "consent_validity_period"
    }
}
