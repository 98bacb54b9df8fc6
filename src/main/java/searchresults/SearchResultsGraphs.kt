package searchresults

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import appnavigation.AppNavigator
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.serp.screen.ui.SearchResultsViewModelFactory
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel
import features.PreferExistingLocationFeature
import mainscreen.SerpResults
import recentsearch.GetMostRecentSearchUseCase
import routes.LaunchRoute

/** The second launcher's start: the search results. */
const val SEARCH_RESULTS_ROUTE = "SearchResultsNavigationRoute"

/** The search results for the activity's intent, as the search results activity shows them. */
fun NavGraphBuilder.searchResultsGraph() {
    composable(SEARCH_RESULTS_ROUTE) { SearchResultsRoute() }
}

/** A restaurant's details; its card opens its menu (MenuActivity), so no route is in the build yet. */
fun NavGraphBuilder.searchResultsDetailsGraph() = Unit

/** The other filters screen: a route of the results' own NavHost (SerpResults), so this graph adds none. */
fun NavGraphBuilder.searchResultsFiltersGraph() = Unit

/** The results' sort sheet: drawn by the results themselves (SerpResults), so this graph adds none. */
fun NavGraphBuilder.searchResultsSheetsGraph() = Unit

@Composable
private fun SearchResultsRoute() {
    val activity = LocalContext.current as Activity
    val component = (activity.application as JEApplication).generatedComponent() as JEApplicationComponent
    val viewModel: SearchResultsViewModel = viewModel(factory = remember { SearchResultsViewModelFactory(component) })
    LaunchedEffect(viewModel) {
        val preferExistingLocation = PreferExistingLocationFeature(component.featureFactory()).isFeatureEnabled()
        viewModel.onFirstIntent(activity.intent, GetMostRecentSearchUseCase(component.location.recentSearches)::invoke, preferExistingLocation)
    }
    val search by viewModel.searchState.collectAsState()
    SerpResults(viewModel.serp, search, rememberNavController(), navigateToIxteNix = {
        AppNavigator(component.navigator()).navigate(activity, LaunchRoute())
    })
}
