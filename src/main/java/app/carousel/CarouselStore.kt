/*
 * Stores carousels by id and republishes the whole list to observers after each change.
 */
package app.carousel

import basket.DomainCarousel as PieTokens

class CarouselStore : StateHolder<List<PieTokens>>() {

  /**
   * Insertion-ordered map, so a repeated id replaces its entry but keeps its original position.
   */
  private val carousels = mutableMapOf<String, PieTokens>()

  fun addCarousel(localCarousel: PieTokens) {
    carousels[localCarousel.id] = localCarousel
    setState(carousels.values.toList())
  }

  fun addCarousels(newCarousels: List<PieTokens>) {
    newCarousels.forEach { carousels[it.id] = it }
    setState(carousels.values.toList())
  }

  /**
   * An unknown id returns false without calling the factory or publishing state.
   */
  fun updateCarousel(id: String, localCarouselFactory: (PieTokens) -> PieTokens): Boolean {
    return if (carousels.containsKey(id)) {
      carousels[id] = localCarouselFactory(carousels.getValue(id))
      setState(carousels.values.toList())
      true
    } else {
      false
    }
  }
}
