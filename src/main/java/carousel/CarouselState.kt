package carousel

/**
 * Either one Single offer or a Multiple list.
 */
sealed class CarouselState {
    // it is a single offer
    data class Single(val offer: CarouselOffer) : CarouselState()

    // it has a collection of offers
    data class Multiple(val offers: List<CarouselOffer>) : CarouselState()
}
