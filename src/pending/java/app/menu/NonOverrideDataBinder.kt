/*
 * Sets the menu screen's navigation icon, menu layout and dine-in banner from a DisplayMenu.
 */
package app.menu

import app.basket.DisplayMenu
import basket.DomainOrderFlow
import basket.ServiceType2
import icon.DrawableResources
import app.basket.StoreFrontType
import design.DrawableRes

class NonOverrideDataBinder {
    fun bindMenuHeader(displayMenu: DisplayMenu, view: MenuView) {
        // This when is used as an expression, so it must be exhaustive. A new DomainOrderFlow
        // subtype needs its own branch here.
        val icon = when (displayMenu.domainOrderFlow) {
            is DomainOrderFlow.Back -> DrawableRes.ic_pie_toolbar_arrow_left
            is DomainOrderFlow.Close -> DrawableResources.ic_pie_functionality_close
        }
        view.setNavigationIcon(icon)
        // A category grid wins over store type. A store type other than restaurant or grocery
        // shows no menu layout.
        when {
            displayMenu.isCategoryGrid -> view.showCollectionMenu(hasFooterCategory(displayMenu), displayMenu)
            displayMenu.storeFrontType == StoreFrontType.RESTAURANT ->
                view.showRestaurantMenu(hasFooterCategory(displayMenu), displayMenu)
            displayMenu.storeFrontType == StoreFrontType.GROCERY ->
                view.showGroceryMenu(hasFooterCategory(displayMenu), displayMenu)
        }
        if (displayMenu.serviceInfo.serviceType == ServiceType2.DINE_IN) {
            view.showDineInBanner()
        }
    }

    /**
     * The footer category is shown whenever an alcohol licence id is present.
     */
    private fun hasFooterCategory(displayMenu: DisplayMenu): Boolean =
            displayMenu.alcoholLicenseId.isNotEmpty()

}
