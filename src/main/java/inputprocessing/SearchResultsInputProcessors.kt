package inputprocessing

import android.app.Activity
import android.os.Bundle
import app.brand.CountryCode
import app.serp.inputprocessor.InputProcessor
import appnavigation.AppNavigator
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.serp.screen.ui.SearchResultsNavigator
import com.renvalio.serp.screen.viewmodel.RetrySearchEvent
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel
import dishsearch.DishSearchFeatureHandler
import features.PreferExistingLocationFeature
import features.TextSearchAutocompleteFeature
import formatting.DistanceFormatter
import money.MoneyFormatter
import recentsearch.GetMostRecentSearchUseCase
import routes.LaunchRoute

/** Hands the activity's current intent to the results, which search what it asks for. */
class NewIntentInputProcessor(private val activity: Activity, private val viewModel: SearchResultsViewModel) : InputProcessor {
    fun onNewIntent() = viewModel.onIntent(activity.intent)

    internal fun onFirstIntent() = viewModel.onFirstIntent(activity.intent)
}

/** Runs the failed search again. */
class RetryInputProcessor(private val viewModel: SearchResultsViewModel) : InputProcessor {
    fun onRetry() = viewModel.serp.dispatchUiEvent(RetrySearchEvent)
}

/** The assistant's button: activating it opens the app's main screen, whose tab holds the assistant. */
class ChatAssistantInputProcessor(private val activity: Activity, private val navigator: AppNavigator) : InputProcessor {
    fun ixteNixActivated(activated: Boolean) {
        if (activated) navigator.navigate(activity, LaunchRoute())
    }
}

/**
 * The search results' input processors. A fresh start ([savedInstanceState] null) hands the
 * activity's intent to the results, once however often the screen draws.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
fun createInputProcessors(
    listNavigation: SearchResultsNavigator,
    listIsNotCompact: Boolean,
    viewModel: SearchResultsViewModel,
    activity: Activity,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    textSearchAutocompleteFeature: TextSearchAutocompleteFeature,
    preferExistingLocationFeature: PreferExistingLocationFeature,
    featureFlagManager: FeatureFlagManager,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    navigator: AppNavigator,
    moneyFormatter: MoneyFormatter,
    distanceFormatter: DistanceFormatter,
    countryCode: CountryCode,
    savedInstanceState: Bundle?,
): List<InputProcessor> {
    val newIntent = NewIntentInputProcessor(activity, viewModel)
    if (savedInstanceState == null) newIntent.onFirstIntent()
    return listOf(newIntent, RetryInputProcessor(viewModel), ChatAssistantInputProcessor(activity, navigator))
}
