/*
 * Collects a ResultsSource's results: each SearchViewState is first written to the shared
 * DisplayMenu state by ListScreenUpdateLambda, then handed to ListScreenFlowCollector.
 */
package restaurantlist.composable

import C.J_2
import T.s0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.brand.CountryCode
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import kotlinx.coroutines.flow.onEach
import results.ResultsSource

/**
 * Because onEach sits before flowWithLifecycle, state updates also pause while the lifecycle is
 * below STARTED; collect suspends until the flow ends or is cancelled.
 */
internal class ListScreenCollectLambda(
    val lifecycle: Lifecycle,
    val countryCode: CountryCode,
    val state: s0_2<DisplayMenu>,
    val scrollController: J_2,
    val inputProcessor: RestaurantListScreenInputProcessor,
) : suspend (ResultsSource) -> Unit by { source: ResultsSource ->
    source.results
        .onEach(ListScreenUpdateLambda(countryCode, state))
        .flowWithLifecycle(lifecycle)
        .collect(ListScreenFlowCollector(scrollController, inputProcessor))
}
