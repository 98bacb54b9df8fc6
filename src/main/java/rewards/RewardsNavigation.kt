/*
 * Sends the navigation controller to the rewards route with the caller's options.
 */
package rewards

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

fun navigateToRewards(navController: NavController, navOptions: NavOptions) =
    navController.navigate(NavigationRoute.Rewards, navOptions)
