/*
 * Exposes a feature flag created from a fixed key and adds a brand marketing lookup on top of it.
 * Every Feature member is forwarded to the wrapped instance. The brand data comes from that flag's
 * "brandData" string, read through this class's own getFeatureString, parsed as JSON into a
 * BrandMarketingResponse on first use, and then kept for later lookups.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.featureflags.Team
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import peek.PeekResult
import peek.PeekType

class BrandMarketingFeature(factory: FeatureFactory) : Feature {
    private val feature = factory.create("feature_order_details_brand_signup")
    /**
     * Not stored: each read calls the blocking getFeatureString on this object, which passes the
     * call to the wrapped feature.
     */
    private val remoteBrandData: String by FeatureDelegate<String>("brandData", String::class)
    /**
     * Decoding runs once, on first access. After a successful decode, later changes to the remote
     * string are not picked up. If decoding throws, nothing is cached and the next access tries
     * again.
     */
    private val brandMarketingLazy: Lazy<BrandMarketingResponse> = lazy { decodeBrandMarketing() }

    private fun getBrandMarketing(): BrandMarketingResponse = brandMarketingLazy.value

    // Reads the named flag with the getter matching the requested value type.
    private class FeatureDelegate<T>(
        private val name: String,
        private val type: KClass<*>
    ) : ReadOnlyProperty<Feature, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Feature, property: KProperty<*>): T = when (type) {
            Boolean::class -> thisRef.getFeatureBoolean(name)
            Int::class -> thisRef.getFeatureInteger(name)
            String::class -> thisRef.getFeatureString(name)
            else -> Error()
        } as T
    }

    private fun decodeBrandMarketing(): BrandMarketingResponse =
        Json.decodeFromString(
            BrandMarketingResponse.serializer(),
            remoteBrandData
        )

    /**
     * Returns null both when the brand id has no entry and when reading or decoding the JSON
     * throws, so callers cannot tell these cases apart.
     */
    fun getBrandMarketingInfo(brandId: String): BrandMarketingInfo? =
        runCatching { getBrandMarketing().brands[brandId] }.getOrNull()

    /**
     * Like the members below, forwards straight to the wrapped feature with its arguments
     * unchanged.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Blocking call")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? = feature.getFeatureIntegerSafe(name)

    @Deprecated("Blocking call")
    override fun getFeatureString(name: String): String? = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? = feature.getFeatureStringSafe(name)

    override val team: Team get() = feature.team

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult = feature.peek(type)

    companion object
}
