/*
 * Navigates the given NavController to the Home route object with the caller's NavOptions.
 */
package home

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

fun navigateToHome(navController: NavController, route: NavigationRoute.Home, navOptions: NavOptions) =
    navController.navigate(route, navOptions)
