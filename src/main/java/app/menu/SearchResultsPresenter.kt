/*
 * Renders each search view state onto a SearchResultsView as loading, error, empty state or an
 * item list.
 */
package app.menu

import app.basket.DisplayItems
import app.basket.DisplaySearchViewState
import app.basket.MenuItemMarker

open class SearchResultsPresenter(
    private val view: SearchResultsView
) {
    /**
     * Every state first hides loading and clears items, so each render starts from a blank view;
     * LoadingState then shows loading again.
     */
    fun onSearchViewStateChanged(displaySearchViewState: DisplaySearchViewState) {
        view.hideLoading()
        view.clearItems()
        when (displaySearchViewState) {
            is DisplaySearchViewState.EmptyResultsState -> view.showItems(emptyList(), false)
            is DisplaySearchViewState.LoadingState -> view.showLoading()
            is DisplaySearchViewState.ResultsState -> dispatchDisplayItems(
                displaySearchViewState.displayItems,
                displaySearchViewState.isMenuItemProductComposeVersionFeatureEnabled
            )
            is DisplaySearchViewState.ErrorState -> view.showError()
        }
    }

    private fun dispatchDisplayItems(
        displayItems: DisplayItems,
        menuItemProductComposeVersionEnabled: Boolean
    ) {
        // An empty ResultsState uses showEmptyState, whereas EmptyResultsState passes an empty
        // list to showItems.
        if (displayItems.items.isEmpty()) {
            view.showEmptyState()
        } else {
            // Entries that are not MenuItemMarker are dropped, so a list holding only other types
            // reaches showItems empty.
            view.showItems(displayItems.items.filterIsInstance<MenuItemMarker>(), menuItemProductComposeVersionEnabled)
        }
    }
}
