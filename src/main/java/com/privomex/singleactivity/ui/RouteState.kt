/*
 * Wraps each navigation route in a state variant whose default argument points at that route, so a
 * state can be created without arguments. Home defaults to an empty home route, which toIntent
 * turns into no intent at all, and Orders builds a fresh Orders route.
 */
package com.privomex.singleactivity.ui

sealed class RouteState(open val route: NavigationRoute) {
    data class Rewards(
        override val route: NavigationRoute.Rewards = NavigationRoute.Rewards
    ) : RouteState(route)

    data class Assistant(
        override val route: NavigationRoute.Assistant = NavigationRoute.Assistant
    ) : RouteState(route)

    data class Orders(
        override val route: NavigationRoute.Orders = NavigationRoute.Orders()
    ) : RouteState(route)

    data class Home(
        override val route: NavigationRoute.Home = NavigationRoute.Home.empty()
    ) : RouteState(route)

    data class Settings(
        override val route: NavigationRoute.Settings = NavigationRoute.Settings
    ) : RouteState(route)

    data class NotificationPreferences(
        override val route: NavigationRoute.NotificationPreferences =
            NavigationRoute.NotificationPreferences
    ) : RouteState(route)
}
