/*
 * Wraps a per-country busy banner flag and exposes its title and subtitle strings. It builds one
 * Feature from the factory, using a checkout key and a string key suffixed with the lowercase
 * country name, then forwards every Feature member to it by hand. The title and subtitle delegates
 * read through this object's getFeatureString, so they also reach that inner instance. They query
 * again on each property access.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import device.id.toLowerCaseName
import app.featureflags.CheckoutFeatureKey
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BusyBannerFeature(
    factory: Feature.FeatureFactory,
    private val countryCode: CountryCode
) : Feature {
    /**
     * The suffix gives each country its own key name, and this one instance answers every
     * forwarded call below.
     */
    private val features = factory.create(CheckoutFeatureKey.MENU_BUSY_BANNER_TEXT, "feature_global_menu_busy_banner_text_" + countryCode.toLowerCaseName())

    /**
     * The name passed here is the value key read on each access, not the flag key.
     */
    val title: String by BusyBannerTitleDelegate(
        name = "busy_banner_title"
    )

    val subtitle: String by BusyBannerSubtitleDelegate(
        name = "busy_banner_subtitle"
    )

    /**
     * The forwarders below pass their arguments through unchanged and return the inner results as
     * they are, including nulls from the nullable getters.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
       return features.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? {
        return features.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? {
        return features.getCompositeStringSafe(featureKey, compositeKey)
    }

    override fun getFeatureBoolean(name: String): Boolean {
        return features.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return features.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return features.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int? {
        return features.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String? {
        return features.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String? {
        return features.getFeatureStringSafe(name)
    }

    override val team: Team
        get() = features.team

    override fun isFeatureEnabled(): Boolean {
        return features.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return features.isFeatureEnabledSafe()
    }

    /**
     * This returns the inner instance's flow itself, so observers see its readiness changes
     * directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return features.isReadyToBeQueried()
    }

    override suspend fun peek(type: PeekType): PeekResult {
        return features.peek(type)
    }

    companion object

    // Reads the string value for the key; a missing value fails the cast.
    class BusyBannerTitleDelegate(private val name: String) : ReadOnlyProperty<Feature, String> {
        /**
         * thisRef is the BusyBannerFeature that owns the property, so this call goes through its
         * forwarder to the inner instance.
         */
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            return thisRef.getFeatureString(name) as String
        }
    }

    // Reads the string value for the key; a missing value fails the cast.
    class BusyBannerSubtitleDelegate(private val name: String) : ReadOnlyProperty<Feature, String> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            return thisRef.getFeatureString(name) as String
        }
    }
}
