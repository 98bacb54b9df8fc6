/*
 * Acts as a flow collector whose emitted Unit carries no data, so each emission is purely a signal
 * to unwind navigation.
 */
package checkout.customerdetails.nav

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

/** Pops the back stack to the graph's start destination on each emission. */
internal class NavigateOnEmitCollector(private val navController: NavHostController) :
    FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        navigateToRoute(value)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun navigateToRoute(nothing: Unit) {
        // inclusive = false keeps the start destination itself; if it is already on top, nothing
        // is popped and the returned Boolean is ignored.
        navController.popBackStack(
            destinationId = navController.graph.findStartDestination().id,
            inclusive = false,
        )
    }
}
