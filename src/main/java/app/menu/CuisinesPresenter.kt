/*
 * Builds the cuisines line for the menu header, or hides it for dine-in menus or when the
 * hide-cuisines flag is on.
 */
package app.menu

import android.app.Activity
import app.basket.DisplayMenu
import app.featureflags.CheckoutFeatureKey
import basket.ServiceType2
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import resources2.MenuStrings

/**
 *   This class describes the ui rendering conditions for cuisines banner
 */
class CuisinesPresenter(private val context: Activity,
                        private val featureFlagManager: FeatureFlagManager) {

    private fun isHideCuisinesInHeaderEnabled(): Boolean = featureFlagManager.isEnabled(
            CheckoutFeatureKey.MENU_HIDE_CUISINES_IN_HEADER)

    fun showCuisines(displayMenu: DisplayMenu, view: CuisinesView, cuisinesSeparator: String) {
        if (isDineInMenu(displayMenu) || isHideCuisinesInHeaderEnabled()) {
            view.hideCuisines()
        } else {
            // Names are joined with the caller's separator, e.g. [Thai, Indian] with ", " gives
            // "Thai, Indian". An empty list still sets an empty string.
            val cuisinesText = getCuisinesList(displayMenu).joinToString(separator = cuisinesSeparator)
            view.setCuisines(cuisinesText)
        }
    }

    private fun isDineInMenu(displayMenu: DisplayMenu): Boolean {
        return displayMenu.serviceInfo.currentServiceType == ServiceType2.DINE_IN
    }

    private fun getCuisinesList(displayMenu: DisplayMenu) =
            when {
                displayMenu.isHalal -> {
                    // A halal menu appends the localised halal label as the last entry, read from
                    // the Activity's resources.
                    displayMenu.cuisines + context.resources.getString(MenuStrings.halal)
                }
                else -> displayMenu.cuisines
            }

}
