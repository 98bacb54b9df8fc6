package com.renvalio.menu.ui

import android.content.Intent
import app.basket.DisplayBasketTray
import app.basket.DisplayMenu
import app.pie.PieDrawableIds
import basket.DomainOrderFlow
import javax.inject.Inject
import storefront.StoreFrontType

/**
 * Renders the menu's landing page from its data, as MenuViewBinder does for the menu's other
 * screens: one layout per menu, the navigation icon, the basket tray and what the intent asks for.
 */
class LandingPageViewBinder @Inject constructor() {

    /**
     * A category grid wins over the store front type: restaurants list their items under a
     * sticky category bar, groceries list their categories. A non-empty alcohol license id adds
     * the footer category.
     */
    fun bindMenu(displayMenu: DisplayMenu, view: LandingPageView) {
        when (displayMenu.domainOrderFlow) {
            is DomainOrderFlow.Close -> view.showNavigationIcon(PieDrawableIds.ic_pie_functionality_close)
            is DomainOrderFlow.Back, is DomainOrderFlow.TopUpOrderFlow -> view.showNavigationIcon(PieDrawableIds.ic_pie_arrow_arrow_left)
        }
        val hasFooterCategory = displayMenu.alcoholLicenseId.isNotEmpty()
        when {
            displayMenu.isCategoryGrid -> view.showCategoryGrid(hasFooterCategory, displayMenu)
            displayMenu.storeFrontType == StoreFrontType.GROCERY -> view.showCategoryList(hasFooterCategory, displayMenu)
            else -> view.showItemsList(hasFooterCategory, displayMenu)
        }
        view.setRestaurantDisplayName(displayMenu.restaurantName)
    }

    /** An empty basket shows no tray; a top-up overlay replaces it; a group basket gets the compact one. */
    fun bindBasketTray(displayBasketTray: DisplayBasketTray, view: LandingPageView) {
        val topUpOverlay = displayBasketTray.displayTopUpOverlay
        when {
            topUpOverlay != null -> view.showTopUpOverlay(topUpOverlay)
            displayBasketTray.numberOfItems == 0 && !displayBasketTray.isGroupOrder -> view.hideBasketTray()
            displayBasketTray.isGroupOrder -> view.showCompactBasketTray(displayBasketTray)
            else -> view.showBasketTray(displayBasketTray)
        }
    }

    /** A reorder opens the basket; a group order link joins its group order. Absent keys read as false. */
    fun bindIntent(intent: Intent?, view: LandingPageView) {
        val data = intent?.extras ?: return
        when {
            data.getBoolean("from_reorder") -> view.openBasketFromReorder()
            data.getString("group_order_id") != null -> view.joinGroupOrderFromIntent()
        }
    }
}
