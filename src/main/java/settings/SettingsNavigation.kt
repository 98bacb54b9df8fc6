/*
 * Opens the settings screen by its typed route, with the caller's navigation options.
 */
package settings

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

fun navigateToSettings(navController: NavController, navOptions: NavOptions) =
    navController.navigate(NavigationRoute.Settings, navOptions)
