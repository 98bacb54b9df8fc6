package restaurantlist.composable

import C.J_2
import app.search.state.SearchViewState
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import app.partnerlist.state.OneShotEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ListScreenFlowCollector(
    val scrollController: J_2,
    val inputProcessor: RestaurantListScreenInputProcessor,
) : FlowCollector<SearchViewState> by FlowCollector<SearchViewState>({
    // Back to the top of the list once shown content carries a pending filter/sorting change
    (it as? SearchViewState.ShowContent)?.run {
        // A Consumed event ends the block, so the calls below run only while the change is still
        // pending. States other than ShowContent fail the safe cast and are skipped.
        if (newFiltersOrSortingApplied is OneShotEvent.Consumed) return@run
        scrollController.M(0)
        inputProcessor.onRetryButtonClicked()
    }
})
