/*
 * Moves between the restaurant list and its filter screens by route string. Each method navigates
 * to one route from the nested enum. Only the return to the list changes the back stack.
 */
package search

import androidx.navigation.NavController

class FilterNavigator(
    private val navController: NavController,
) {
    fun navigateToRestaurantList() {
        // Popping back to the existing list entry removes the filter screens above it, and
        // launchSingleTop keeps a second list from being pushed on top.
        navController.navigate(FilterRoute.RESTAURANT_LIST.screenRoute) {
            popUpTo(route = FilterRoute.RESTAURANT_LIST.screenRoute)
            launchSingleTop = true
        }
    }

    fun navigateToRefine() {
        navController.navigate(FilterRoute.REFINE.screenRoute)
    }

    fun navigateToOtherFilters() {
        navController.navigate(FilterRoute.OTHER_FILTERS.screenRoute)
    }

    fun navigateToDishSuggestions() {
        navController.navigate(FilterRoute.DISH_SUGGESTIONS.screenRoute)
    }

    enum class FilterRoute(
        val screenRoute: String
    ) {
        RESTAURANT_LIST("restaurant_list"),
        REFINE("refine"),
        OTHER_FILTERS("other_filters"),
        DISH_SUGGESTIONS("dish_suggestions"),
    }
}
