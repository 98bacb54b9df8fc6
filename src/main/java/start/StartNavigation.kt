package start

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

/**
 * The start of the main screen is the home tab with no intent to replay.
 */
fun navigateToStart(navController: NavController, navOptions: NavOptions) =
    navController.navigate(NavigationRoute.Home.empty(), navOptions)
