/*
 * Forwards the Feature interface to the "menu_subcategories_v2_enabled" flag. It also turns that
 * flag's string value into an API path suffix. getApiVersion reads the value and maps it, and
 * isFeatureEnabledSafe is built on top of that mapping. So the suspending enabled check depends on
 * the string value, not on the flag's own enabled state.
 */
package com.renvalio.experiment.fullstack

import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import kotlinx.coroutines.flow.StateFlow

class MenuSubCategoriesFeature(factory: Feature.FeatureFactory) : Feature {
    /**
     * Same string as FEATURE_NAME, which is used below as the value name inside this feature.
     */
    private val feature = factory.create("menu_subcategories_v2_enabled")

    /**
     * For example, "topLevelCategories" yields "/v2_1" and "subCategoryStructure" yields "/v2_2".
     * Any other value, including null, yields an empty suffix.
     */
    suspend fun getApiVersion(): String = when (feature.getFeatureStringSafe(FEATURE_NAME)) {
        "topLevelCategories" -> "/v2_1"
        "subCategoryStructure" -> "/v2_2"
        else -> ""
    }

    companion object {
        private const val FEATURE_NAME = "menu_subcategories_v2_enabled"
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int? {
        return feature.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String? {
        return feature.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String? {
        return feature.getFeatureStringSafe(name)
    }

    override val team: Team
        get() = Team.CATALOGUE_EXPERIENCE

    /**
     * Answers from the wrapped feature's own state, not from the string mapping used by
     * isFeatureEnabledSafe.
     */
    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    /**
     * True only for the two recognised string values. A value of "topLevelCategories" gives
     * "/v2_1", which is non-empty, so it returns true; an unknown value gives "", so it returns
     * false.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean {
        return getApiVersion().isNotEmpty()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun peek(type: PeekType): PeekResult {
        return feature.peek(type)
    }
}
