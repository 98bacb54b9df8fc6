package viewbinders

import app.basket.DisplaySearchViewState
import app.basket.MenuItemMarker

/**
 * Shows a search state on the search screen: a query too short (or a menu still loading) shows
 * nothing, results show their items, a search that found none shows the empty state, a failed
 * search the error view.
 */
class MenuSearchViewBinder(private val view: MenuSearchView) {

    fun bind(state: DisplaySearchViewState) {
        view.hideErrorView()
        view.clearSearchResults()
        when (state) {
            DisplaySearchViewState.EmptyResultsState, DisplaySearchViewState.LoadingState -> view.hideEmptyState()
            DisplaySearchViewState.ErrorState -> {
                view.hideEmptyState()
                view.showErrorView()
            }
            is DisplaySearchViewState.ResultsState -> {
                val items = state.displayItems.items.filterIsInstance<MenuItemMarker>()
                if (items.isEmpty()) {
                    view.showEmptyState()
                } else {
                    view.hideEmptyState()
                    view.showSearchResults(items, state.isMenuItemProductComposeVersionFeatureEnabled)
                }
            }
        }
    }
}
