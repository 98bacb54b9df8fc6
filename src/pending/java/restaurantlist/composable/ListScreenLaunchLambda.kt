/*
 * Picks the update source for a coroutine launched on the screen: either the optional
 * ResultsSource or the view model's LiveData result. On both paths each update is first stored in
 * the shared DisplayMenu state, then passed to a collector that may reset the list position and
 * call the retry handler. Both paths gate collection with flowWithLifecycle, so values are only
 * gathered while the lifecycle is at least STARTED.
 */
package restaurantlist.composable

import C.J_2
import Optional.Optional
import Optionals.whenPresent
import T.s0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import app.brand.CountryCode
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import results.ResultsSource

internal class ListScreenLaunchLambda(
    val useOptional: Boolean,
    val optionalResults: Optional<ResultsSource>,
    val viewModel: SerpViewModel,
    val lifecycle: Lifecycle,
    val countryCode: CountryCode,
    val state: s0_2<DisplayMenu>,
    val scrollController: J_2,
    val inputProcessor: RestaurantListScreenInputProcessor,
) : suspend CoroutineScope.() -> Unit by {
    /**
     * When useOptional is true the view model's result is never observed, even if optionalResults
     * holds no source.
     */
    if (useOptional) optionalResults.whenPresent(
        ListScreenCollectLambda(lifecycle, countryCode, state, scrollController,
            inputProcessor)
    )
    else viewModel.restaurantsAndFiltersResult.asFlow()
        .onEach(ListScreenStateLambda(state))
        .flowWithLifecycle(lifecycle)
        .collect(ListScreenResultCollector(scrollController, inputProcessor))
}
