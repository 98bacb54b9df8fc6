package com.renvalio.experiment.fullstack

import app.featureflags.Team

/**
 * Registered as "orders_top_up_order": whether an order's details offer the top-up carousel, and
 * whether its header counts down (the flag's "ui_timer" value).
 */
class ItemListener(factory: Feature.FeatureFactory) : Feature by factory.create("orders_top_up_order") {
    override val team: Team
        get() = Team.ORDERS

    enum class Mode { DISABLED, ENABLED, UI_TIMER }

    suspend fun getMode(): Mode = when {
        !isFeatureEnabledSafe() -> Mode.DISABLED
        getFeatureBooleanSafe("ui_timer") -> Mode.UI_TIMER
        else -> Mode.ENABLED
    }
}
