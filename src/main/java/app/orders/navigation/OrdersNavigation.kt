/*
 * Registers the Orders destination in a Compose navigation graph and exposes a helper to navigate
 * to it with a typed NavigationRoute.Orders. When the destination is shown, its route arguments
 * are decoded and then either handed to a top-level screen host from a composition local or
 * rendered straight into OrdersScreen.
 */
package app.orders.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.orders.ui.main.composable.OrdersScreen
import orders.OrderFilter

fun NavController.navigateToOrders(orders: NavigationRoute.Orders, navOptions: NavOptions) =
    navigate(orders, navOptions)

fun NavGraphBuilder.addOrdersGraph() {
    composable<NavigationRoute.Orders> { backStackEntry ->
        val ordersRoute = backStackEntry.toRoute<NavigationRoute.Orders>()

        // A missing order id becomes an empty string, so both targets always receive a non-null
        // id.
        val orderIdArg = ordersRoute.orderId ?: ""
        // The filter arrives as a string name; valueOf throws IllegalArgumentException if it
        // matches no OrderFilter constant, and null stays null.
        val filterArg = ordersRoute.filter?.let { OrderFilter.valueOf(it) }
        val keepTopTab = ordersRoute.isActive
        val reference = ordersRoute.reference
        // Read from the composition local; null when no host supplies it.
        val topLevelScreenNavigation = LocalTopLevelScreenProvider.current

        // Prefer the top-level screen host when one is provided, otherwise render the screen directly.
        if (topLevelScreenNavigation != null) {
            topLevelScreenNavigation.showOrders(orderIdArg, filterArg, keepTopTab, reference)
        } else {
            OrdersScreen(
                orderId = orderIdArg,
                filter = filterArg,
                keepTopTab = keepTopTab,
                reference = reference
            )
        }
    }
}
