package carouselmodel

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/** A carousel as RestaurantCarousel draws it: its title and subtitle (none drawn when empty), its name and its restaurants. */
data class Adjustment(
    val title: String?,
    val subtitle: String?,
    val name: String,
    val restaurants: List<DisplayRestaurant>,
)
