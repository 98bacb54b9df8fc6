package serpmodel

/** What happened on a search results carousel: it was shown, or one of its restaurants was clicked. */
sealed interface CarouselAction {
    data object IMPRESSION : CarouselAction
}

/** A click on the restaurant [restaurantId] at [position] in the carousel [carouselId]. */
data class CarouselClick(val carouselId: String, val position: Int, val restaurantId: String) : CarouselAction
