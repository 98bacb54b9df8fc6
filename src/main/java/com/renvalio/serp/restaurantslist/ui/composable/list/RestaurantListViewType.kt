package com.renvalio.serp.restaurantslist.ui.composable.list

/** How the results list lays out the restaurant cards that an impression is tracked for. */
enum class RestaurantListViewType { LIST }
