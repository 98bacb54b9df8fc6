/*
 * Registers the notification preferences route as a composable destination and adds a
 * NavController helper that navigates there with the given options.
 */
package notifications

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.NavigationRoute

fun NavController.navigateToNotificationPreferences(navOptions: NavOptions) =
    navigate(NavigationRoute.NotificationPreferences, navOptions)

/**
 * Empty maps and null transitions mean no argument types, no deep links, and the NavHost's default
 * transitions.
 */
fun NavGraphBuilder.addNotificationPreferencesDestination() = composable<NavigationRoute.NotificationPreferences>(
    typeMap = emptyMap(),
    deepLinks = emptyList(),
    enterTransition = null,
    exitTransition = null,
    popEnterTransition = null,
    popExitTransition = null,
    sizeTransform = null,
    content = NotificationPrefsSingletons.notificationPrefsContent
)
