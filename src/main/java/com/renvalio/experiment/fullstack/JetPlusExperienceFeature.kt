package com.renvalio.experiment.fullstack

/**
 * The "jet_plus_experience" feature: whether Plus shows in the navigation, and what the bottom
 * navigation's two slots show.
 */
class JetPlusExperienceFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(FEATURE_NAME) {

    enum class BottomNavItemConfigValue {
        REWARDS,
        JET_PLUS,
        BRAND_PLUS,
    }

    data class BottomNavItemConfig(
        val primaryValue: BottomNavItemConfigValue,
        val secondaryValue: BottomNavItemConfigValue,
    )

    /**
     * An absent or unknown value reads as REWARDS.
     */
    suspend fun getBottomNavItemConfig(): BottomNavItemConfig = BottomNavItemConfig(
        primaryValue = configValue("bottom_nav_primary"),
        secondaryValue = configValue("bottom_nav_secondary"),
    )

    private suspend fun configValue(key: String): BottomNavItemConfigValue {
        val value = getCompositeStringSafe(FEATURE_NAME, key)
        return BottomNavItemConfigValue.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
            ?: BottomNavItemConfigValue.REWARDS
    }

    private companion object {
        const val FEATURE_NAME = "jet_plus_experience"
    }
}
