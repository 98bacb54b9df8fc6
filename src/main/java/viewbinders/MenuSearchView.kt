package viewbinders

import menumodel.DisplaySearchItem

/** The menu search screen as [MenuSearchViewBinder] drives it. */
interface MenuSearchView {
    fun hideErrorView()
    fun clearSearchResults()
    fun showSearchResults(displayItems: List<DisplaySearchItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean)
    fun hideEmptyState()
    fun showEmptyState()
    fun showErrorView()
    fun popToRootFragment()
}
