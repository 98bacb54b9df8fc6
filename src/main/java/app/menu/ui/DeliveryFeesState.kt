/*
 * Builds the menu's delivery fee state inside composition and caches it with remember. Every input
 * is also a remember key, so a new DeliveryFees2 is built only when one of the eight arguments
 * changes.
 */
package app.menu.ui

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.basket.DisplayDeliveryFees
import app.menu2.MenuDisplayDepositFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import money.MoneyFormatter

/**
 * remember compares each key with equals, so an argument recreated on every recomposition without
 * value equality rebuilds the state each time.
 */
@Composable
internal fun rememberDeliveryFeesState(
    displayDeliveryFees: DisplayDeliveryFees?,
    moneyFormatter: MoneyFormatter,
    featureFlagManager: FeatureFlagManager,
    isDeliveryMode: Boolean?,
    hasCollectionServiceFee: Boolean?,
    hasDeliveryServiceFee: Boolean?,
    resources: Resources,
    menuDisplayDepositFeature: MenuDisplayDepositFeature,
) = remember(
    displayDeliveryFees,
    moneyFormatter,
    featureFlagManager,
    isDeliveryMode,
    hasCollectionServiceFee,
    hasDeliveryServiceFee,
    resources,
    menuDisplayDepositFeature,
) {
    // Arguments are passed by name, so their order here need not match the key list. The nullable
    // flags go through unchanged.
    DeliveryFees2(
        displayDeliveryFees = displayDeliveryFees,
        moneyFormatter = moneyFormatter,
        isDeliveryMode = isDeliveryMode,
        hasCollectionServiceFee = hasCollectionServiceFee,
        hasDeliveryServiceFee = hasDeliveryServiceFee,
        resources = resources,
        featureFlagManager = featureFlagManager,
        menuDisplayDepositFeature = menuDisplayDepositFeature,
    )
}
