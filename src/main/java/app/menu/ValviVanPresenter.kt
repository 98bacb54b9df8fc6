/*
 * Shows or hides the group-order button and picks its label by whether a group order already
 * exists.
 */
package app.menu

import app.basket.DisplayMenu
import com.renvalio.experiment.fullstack.MenuValviVanFeature
import text.LocalizedText
import resources2.MenuStrings

/**
 *   Renders [showValviVan] groupOrder button based on
 *   [valviVanFeature] and isCarValviVanDisabled.
 *   View Presenter.
 */
class ValviVanPresenter(
        private val valviVanFeature: MenuValviVanFeature
) {

    fun showValviVan(view: ValviVanView,
                          displayMenu: DisplayMenu,
                          valviVanClickListener: () -> Unit,
                          isCarValviVanDisabled: Boolean) {

        // The button is shown only when the car flag is not disabled and the feature is enabled.
        // If either check fails, the button is hidden.
        if ((isCarValviVanDisabled.not() && valviVanFeature.isFeatureEnabled()).not()) {
            view.hideValviVan()
        } else {
            // An existing group order gets the view label, otherwise the start label. The listener
            // is attached only when the button is shown.
            val valviVanLabel = when (displayMenu.isGroupOrderCreated) {
                true -> LocalizedText.fromResource(MenuStrings.menu_view_group_ordering_button_label)
                else -> LocalizedText.fromResource(MenuStrings.menu_group_ordering_button_label)
            }
            view.setValviVanLabel(valviVanLabel)
            view.setValviVanListener(valviVanClickListener)
        }
    }
}
