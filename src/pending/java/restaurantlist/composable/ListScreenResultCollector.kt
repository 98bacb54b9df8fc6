/*
 * Consumes the view model path's ScreenViewModelState values after ListScreenStateLambda has
 * already stored their screen state.
 */
package restaurantlist.composable

import C.J_2
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.viewmodel.FilterFailure
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.ScreenViewModelState
import kotlinx.coroutines.flow.FlowCollector

internal class ListScreenResultCollector(
    val scrollController: J_2,
    val inputProcessor: RestaurantListScreenInputProcessor,
) : FlowCollector<ScreenViewModelState> by FlowCollector({
    // Only a successful result without a failed filter state scrolls back to the top
    it.resource?.run {
        // A null resource skips everything; null data passes, since a null error is not
        // FilterFailure.Failed, so SUCCESS with no data still qualifies.
        if (status == ResourceState.Status.SUCCESS && data?.error !is FilterFailure.Failed) {
            scrollController.M(0)
            // Runs on every qualifying emission, so two successive successful states call the
            // retry handler twice.
            inputProcessor.onRetryButtonClicked()
        }
    }
})
