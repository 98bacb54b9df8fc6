/*
 * Decides whether a restaurant's offers are shown and in which carousel form. bind lets them
 * through when there is at least one offer or a stamp-card offer, and then renders them. Rendering
 * may first signal an exclusive offer. It then shows a single-item carousel for one offer, a
 * multi-item carousel for several, or the no-offers view otherwise. Each offer becomes a pair from
 * the formatter, built with the activity's resources.
 */
package app.menu.header

import android.app.Activity
import app.basket.DisplayOffers
import app.basket.Offer3 as Offer
import carousel.CarouselOffer
import carousel.CarouselState
import menu.ui.util.RestaurantOfferFormatter

/**
 * Class responsible for formatting and handling the display of Offers
 */
class OffersPresenter(
    private val activity: Activity,
    private val offerBuilder: RestaurantOfferFormatter
) {

    fun bind(
        displayOffers: DisplayOffers,
        view: OffersCarouselView,
        isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean
    ) {
        if (shouldShowOffers(displayOffers)) {
            view.renderOffers(displayOffers, isAppJetPlusExclusiveOfferVisibleFeatureEnabled)
        } else {
            view.showNoOffers()
        }
    }

    private fun OffersCarouselView.renderOffers(
        displayOffers: DisplayOffers,
        isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean
    ) {
        if (isAppJetPlusExclusiveOfferVisibleFeatureEnabled) {
            // The exclusive-offer signal is sent only when the feature flag is on, and before the
            // carousel is shown.
            val hasExclusiveOffer = displayOffers.offers.any { it.isExclusiveOffer }
            if (hasExclusiveOffer) {
                onExclusiveOfferAvailable()
            }
        }
        when {
            // One offer gets CarouselState.Single and several get Multiple. The pair's first and
            // second parts go, in that order, into CarouselOffer.
            displayOffers.offers.size == 1 -> {
                val mainOffer = displayOffers.offers.first()
                val offer = formatOffer(mainOffer)
                showOffersCarousel(CarouselState.Single(CarouselOffer(offer.first, offer.second)))
            }
            displayOffers.offers.size > 1 -> {
                val carouselOffers = displayOffers.offers.map {
                    val offer = formatOffer(it)
                    CarouselOffer(offer.first, offer.second)
                }
                showOffersCarousel(CarouselState.Multiple(carouselOffers))
            }
            else -> {
                // This branch runs when the offer list is empty but a stamp-card offer exists,
                // since that case passes shouldShowOffers.
                showNoOffers()
            }
        }
    }

    private fun formatOffer(offer: Offer) =
        offerBuilder.getOfferMessageAndFlag(activity.resources, offer)

    private fun shouldShowOffers(displayOffers: DisplayOffers): Boolean {
        // For example, an empty list with a non-null displayStampCardOffer gives true.
        return displayOffers.offers.isNotEmpty() || hasSpecialOffer(displayOffers)
    }

    private fun hasSpecialOffer(displayOffers: DisplayOffers): Boolean {
        return displayOffers.displayStampCardOffer != null
    }
}
