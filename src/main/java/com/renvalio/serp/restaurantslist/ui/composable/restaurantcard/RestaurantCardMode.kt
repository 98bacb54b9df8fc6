package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

/**
 * Type to indicate if the restaurant is rendered in a LIST or a CAROUSEL.
 */
enum class RestaurantCardMode { LIST, CAROUSEL }
