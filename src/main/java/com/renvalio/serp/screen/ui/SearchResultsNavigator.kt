package com.renvalio.serp.screen.ui

import androidx.navigation.NavController
import search.FilterNavigator

/** The search results screen's navigation, on the results' FilterNavigator routes. */
class SearchResultsNavigator(navController: NavController) {
    private val routes = FilterNavigator(navController)

    fun navigateToRestaurantListScreen() = routes.navigateToRestaurantList()
}
