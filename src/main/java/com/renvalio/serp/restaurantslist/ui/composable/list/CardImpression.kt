package com.renvalio.serp.restaurantslist.ui.composable.list

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/** A restaurant card seen in a carousel: the restaurant, its place in the row and the carousel's name. */
data class CardImpression(val restaurant: DisplayRestaurant, val position: Int, val carouselName: String)
