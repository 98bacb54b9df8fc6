/*
 * Draws a one-tab bottom navigation bar for the search results. The tab is highlighted when the
 * current back stack destination, or any graph containing it, has the search results route, and
 * tapping it navigates there.
 */
package searchresults

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import com.renvalio.app.R
import theme.ThemeValues

/** The second launcher's bottom bar, while [visible]: its one tab, the search results. */
@Composable
fun AppBottomBar(appState: AppState, visible: Boolean) {
    // Returning early emits nothing, so a hidden bar takes no space and observes no back stack.
    if (!visible) return
    // Reading the entry as state recomposes the bar after each navigation, keeping the selection
    // current.
    val entry by appState.navController.currentBackStackEntryAsState()
    BottomNavigation(backgroundColor = ThemeValues.colors.background, contentColor = ThemeValues.colors.content) {
        // launchSingleTop keeps repeated taps from stacking copies of the search results
        // destination.
        BottomNavigationItem(
            selected = entry?.destination?.hierarchy?.any { it.route == SEARCH_RESULTS_ROUTE } == true,
            onClick = { appState.navController.navigate(SEARCH_RESULTS_ROUTE) { launchSingleTop = true } },
            icon = { Icon(Icons.Filled.Search, contentDescription = null) },
            label = { Text(stringResource(R.string.search_results_tab)) },
        )
    }
}
