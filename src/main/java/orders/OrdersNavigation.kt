package orders

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

fun navigateToOrders(navController: NavController, route: NavigationRoute.Orders, navOptions: NavOptions) =
    navController.navigate(route, navOptions)
