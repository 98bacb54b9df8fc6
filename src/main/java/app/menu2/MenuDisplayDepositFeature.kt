package app.menu2

import app.featureflags.CheckoutFeatureKey
import com.renvalio.configuration.flags.feature.FeatureFlagManager

/** Whether the menu shows the bottle deposit among its fees: the "menu_display_deposit" flag. */
class MenuDisplayDepositFeature(private val featureFlagManager: FeatureFlagManager) {
    fun isFeatureEnabled(): Boolean = featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_DEPOSIT)
}
