package serpevents

import app.restaurant.CarouselId
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.SerpEvent
import restaurantlist.composable.LayoutInfo

/**
 * A restaurant card was tapped: the restaurant at [position] of its list or carousel ([layout],
 * [carouselId]), the card's id, and whether it is promoted.
 */
data class RestaurantChosenEvent(
    val restaurant: DisplayRestaurant,
    val position: Int,
    val cardId: String,
    val layout: LayoutInfo,
    val isCarousel: Boolean = false,
    val isPromoted: Boolean = false,
    val carouselId: CarouselId = CarouselId(layout.carouselId),
) : SerpEvent {
    /** The restaurant the results list is looked up for. */
    val targetRestaurant: DisplayRestaurant get() = restaurant
}

/** A restaurant card as an impression reports it: the restaurant's [id] at [position] (from 0). */
data class CardState(val id: String, val position: Int)
