/*
 * Display callbacks that SearchResultsPresenter drives on each search state change.
 */
package app.menu

import app.basket.MenuItemMarker

interface SearchResultsView {

    fun showItems(
        displayItems: List<MenuItemMarker>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean
    )

    fun showEmptyState()

    fun hideLoading()

    fun clearItems()

    fun showLoading()

    fun showError()
}
