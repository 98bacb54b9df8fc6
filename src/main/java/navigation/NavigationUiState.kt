/*
 * Snapshot of navigation items with loading and full-suite flags.
 */
package navigation

data class NavigationUiState(
    val items: List<DisplayNavigationItem>,
    val isLoading: Boolean,
    val isFullNavigationSuiteEnabled: Boolean,
)
