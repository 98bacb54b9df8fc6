package searchresults

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.refine.ui.SearchScreenTopLevel
import appnavigation.AppNavigator
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import routes.LaunchRoute

/** The second launcher's start: the search results. */
const val SEARCH_RESULTS_ROUTE = "SearchResultsNavigationRoute"

/** The search results for the activity's intent, as the search results activity shows them. */
fun NavGraphBuilder.searchResultsGraph() {
    composable(SEARCH_RESULTS_ROUTE) { SearchResultsRoute() }
}

/** A restaurant's details; its card opens its menu (MenuActivity), so no route is in the build. */
fun NavGraphBuilder.searchResultsDetailsGraph() = Unit

/** The other filters screen: a route of the search screen's own NavHost (SearchScreenPhone), so this graph adds none. */
fun NavGraphBuilder.searchResultsFiltersGraph() = Unit

/** The results' sort sheet: drawn by the search screen itself (SearchScreenTopLevel), so this graph adds none. */
fun NavGraphBuilder.searchResultsSheetsGraph() = Unit

/**
 * The search screen for the activity's intent (its fixed delivery address), as the
 * Home tab shows it for a serp link's intent; the assistant's button opens the app's main screen.
 */
@Composable
private fun SearchResultsRoute() {
    val activity = LocalContext.current as Activity
    val component = (activity.application as JEApplication).generatedComponent() as JEApplicationComponent
    SearchScreenTopLevel(activity.intent, navigateToIxteNix = {
        AppNavigator(component.navigator()).navigate(activity, LaunchRoute())
    })
}
