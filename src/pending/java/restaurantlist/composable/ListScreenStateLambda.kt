/*
 * Stores only the screenState of each ScreenViewModelState into the shared DisplayMenu state; the
 * resource part is left to ListScreenResultCollector.
 */
package restaurantlist.composable

import T.s0_2
import com.renvalio.serp.screen.viewmodel.ScreenViewModelState

internal class ListScreenStateLambda(
    val state: s0_2<DisplayMenu>,
) : suspend (ScreenViewModelState) -> Unit by object : suspend (ScreenViewModelState) -> Unit {
    override suspend fun invoke(it: ScreenViewModelState) {
        setRestaurantListState(state, it.screenState)
    }
}
