/*
 * Sends the nav controller to the assistant route, applying the caller's navigation options to
 * that move.
 */
package assistant

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

fun navigateToAssistant(navController: NavController, navOptions: NavOptions) =
    navController.navigate(NavigationRoute.Assistant, navOptions)
