/*
 * Offers carousel view: shows a carousel state, hides it, shows a no-offers state, or signals an
 * exclusive offer.
 */
package app.menu.header

import carousel.CarouselState

interface OffersCarouselView {
    fun showOffersCarousel(offersCarouselMode: CarouselState)
    fun hideOffers2()
    fun showNoOffers()
    fun onExclusiveOfferAvailable()
}
