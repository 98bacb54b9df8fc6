package resultsscreen

import actions.SearchActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import app.serp.inputprocessor.InputProcessor
import cheekytuesday.CheekyTuesdayFeatureHelper
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel
import dishsearch.DishSearchFeatureHandler
import mainscreen.SerpResults
import resultsconfig.SearchResultsConfig

/**
 * The search results activity's screen: the results of the view model's search on [navController],
 * laid out as the Home tab lays them out. The assistant's button activates the assistant through
 * [searchActions]; the list's retry calls [invokeInputProcessorOnRetry].
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
fun SearchResultsScreen(
    listIsNotCompact: Boolean,
    buyerConfig: SearchResultsConfig,
    navController: NavHostController,
    inputProcessor: List<InputProcessor>,
    viewLifeCycle: Lifecycle,
    viewModel: SearchResultsViewModel,
    imageProvider: ImageProvider,
    invokeInputProcessorOnRetry: () -> Unit,
    cheekyTuesdayFeatureHelper: CheekyTuesdayFeatureHelper,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    searchActions: SearchActions,
) {
    val search by viewModel.searchState.collectAsState()
    SerpResults(
        viewModel = viewModel.serp,
        search = search,
        navController = navController,
        navigateToIxteNix = { searchActions.onEnableActivatedChanged(true) },
        onRetry = invokeInputProcessorOnRetry,
    )
}
