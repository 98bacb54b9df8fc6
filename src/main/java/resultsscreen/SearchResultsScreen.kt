package resultsscreen

import actions.SearchActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import app.refine.ui.SearchScreenTopLevel
import app.serp.inputprocessor.InputProcessor
import cheekytuesday.CheekyTuesdayFeatureHelper
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel
import dishsearch.DishSearchFeatureHandler
import resultsconfig.SearchResultsConfig

/**
 * The search results activity's screen: the search screen (SearchScreenTopLevel, as
 * the Home tab shows it) for the activity's intent, on the view model's SerpViewModel. The search
 * screen handles its intent once, so a new intent draws it anew. The assistant's button activates
 * the assistant through [searchActions].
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
    val intent by viewModel.intentState.collectAsState()
    intent?.let {
        key(it) { SearchScreenTopLevel(it, { searchActions.onEnableActivatedChanged(true) }, viewModel.serp) }
    }
}
