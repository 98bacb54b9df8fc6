/*
 * Turns offer notifications and a basket into an OfferState for the menu's percent-offer progress
 * bar. map checks its gates in a fixed order. An unsupported or missing storefront, a group basket
 * or a disabled feature gives OfferUnavailable. An absent or empty basket falls back to the first
 * percent notification. A basket with a percent restaurant offer gives a StartState while in
 * progress, or a QualifiedState once its value is positive. Every result is stored in
 * offerProgressBarState, so the next map call's confetti decision depends on the previous one.
 */
package com.renvalio.menu.model.mapper

import basketmodel.Basket
import basketmodel.BasketOffer
import basketmodel.isEmpty
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import money.MoneyFormatter
import device.id.formatWithoutTrailingZeros
import app.location2.GroupMode
import menufeatures.MenuOffersProgressBarFeature
import menuresources.MenuStrings
import variation.OfferNotifications
import offerbenefits.containsExclusive
import offers.OfferType
import storefront.StoreFrontType
import storefront.isUnsupported
import text.LocalizedText
import text.MessageArgument
import app.basket.OfferState
import app.basket.isFirstProgressBar
import app.basket.isThirdProgressBar

class OfferProgressBarMapper(
    private val menuOffersProgressBarFeature: MenuOffersProgressBarFeature,
    private val appJetPlusExclusiveOfferVisibleFeature: AppJetPlusExclusiveOfferVisibleFeature,
    private val moneyFormatter: MoneyFormatter
) {

    /**
     * Shared across map calls on this instance. It is read while building a QualifiedState and
     * overwritten at the end of every call.
     */
    private val offerProgressBarState = OfferProgressBarState()

    // Holds the progress bar returned by the last call to map
    inner class OfferProgressBarState {
        private var progressBar: OfferState = OfferState.OfferUnavailable

        // Reports whether the last stored state counts as the first or third progress bar.
        val isDisplayed: Boolean
            get() = progressBar.isFirstProgressBar() || progressBar.isThirdProgressBar()

        fun updateProgressBar(offerProgressBar: OfferState) {
            progressBar = offerProgressBar
        }

    }

    /**
     * A null notifications object, a missing list, no percent-type match or a null title each give
     * OfferUnavailable. Otherwise the state has progress 0 and no known order values.
     */
    private suspend fun getAvailablePercentOffer(
        offerNotifications: OfferNotifications?
    ): OfferState {
        if (offerNotifications == null) {
            return OfferState.OfferUnavailable
        }

        val availablePercentOffer = offerNotifications.notifications
            ?.firstOrNull { it.type == OfferType.PERCENT.title }
            ?: return OfferState.OfferUnavailable

        val title = availablePercentOffer.title ?: return OfferState.OfferUnavailable

        return OfferState.OfferStatus.AvailableState(
            offerId = availablePercentOffer.offerId,
            description = LocalizedText.fromTemplate(title),
            progress = 0.0f,
            minOrderValue = null,
            offerValue = null,
            isExclusive = isExclusiveOffer(availablePercentOffer.benefits)
        )
    }

    /**
     * Gives the fraction of the qualifying value already spent. For example, qualifying 20.0 with
     * 5.0 left to spend gives (20 - 5) / 20 = 0.75.
     */
    private fun calculateDiscountPercent(qualifyingValue: Double, toSpendValue: Double): Float {
        // The divisor is kept at 1.0 or more so a zero qualifying value never divides by zero
        return ((qualifyingValue - toSpendValue) / qualifyingValue.coerceAtLeast(1.0)).toFloat()
    }

    private fun findPercentOffer(basket: Basket): BasketOffer? {
        return basket.offers.restaurantOffers.firstOrNull { it.type == OfferType.PERCENT.title }
    }

    private fun createOfferSavedMessage(discountApplied: Double): LocalizedText {
        return LocalizedText.fromResource(
            MenuStrings.offer_you_saved_message,
            MessageArgument.Text(moneyFormatter.format(discountApplied))
        )
    }

    /**
     * Returns null unless the basket has a discount with a percent-type prompt. The prompt's
     * remaining spend and value fill the message, and its qualifying value becomes minOrderValue.
     */
    private fun createInProgressOffer(basket: Basket, isExclusiveOffer: Boolean): OfferState.OfferStatus.StartState? {
        val discount = (basket.offers.discount) ?: return null

        val percentOffer = discount.offerPrompts
            ?.firstOrNull { it.type == OfferType.PERCENT.title }
            ?: return null

        return OfferState.OfferStatus.StartState(
            offerId = percentOffer.id,
            description = LocalizedText.fromResource(
                MenuStrings.offer_in_progress_message,
                MessageArgument.Text(moneyFormatter.format(percentOffer.toSpendValue)),
                MessageArgument.Text(percentOffer.value.formatWithoutTrailingZeros())
            ),
            progress = calculateDiscountPercent(
                qualifyingValue = percentOffer.qualifyingValue,
                toSpendValue = percentOffer.toSpendValue
            ),
            minOrderValue = percentOffer.qualifyingValue,
            offerValue = percentOffer.value,
            isExclusive = isExclusiveOffer
        )
    }

    /**
     * Because && short-circuits, the benefits list is only inspected when the exclusive-offer
     * feature is on.
     */
    private suspend fun isExclusiveOffer(benefits: List<String>): Boolean =
        appJetPlusExclusiveOfferVisibleFeature.isFeatureEnabledSafe() &&
            benefits.containsExclusive()

    private fun hasValue(restaurantOffer: BasketOffer) = restaurantOffer.value > 0

    suspend fun map(
        offerNotifications: OfferNotifications?,
        basket: Basket?,
        storeFrontType: StoreFrontType?,
        isBasketActive: Boolean?,
        shouldShowConfetti: Boolean?
    ): OfferState {
        // Branch order matters: storefront and group checks take precedence over the feature flag.
        val offerProgressBar = when {
            storeFrontType == null || storeFrontType.isUnsupported() ||
                basket?.groupMode == GroupMode.GROUP -> OfferState.OfferUnavailable

            !menuOffersProgressBarFeature.isFeatureEnabledSafe() -> OfferState.OfferUnavailable

            // Without this branch, an active basket that is null would fall into the notification
            // fallback below.
            isBasketActive == true && basket == null -> OfferState.OfferUnavailable

            basket == null || basket.isEmpty -> {
                getAvailablePercentOffer(offerNotifications = offerNotifications)
            }

            else -> {
                val percentOffer = findPercentOffer(basket)

                // Only the first percent-type restaurant offer is considered. A value of zero or
                // less means it is still in progress. Confetti shows if the previous stored state
                // was displayed or the caller asks for it.
                when {
                    percentOffer == null -> OfferState.OfferUnavailable

                    !hasValue(percentOffer) -> {
                        createInProgressOffer(basket, isExclusiveOffer(percentOffer.benefits))
                            ?: OfferState.OfferUnavailable
                    }

                    else -> OfferState.OfferStatus.QualifiedState(
                        offerId = percentOffer.offerId,
                        description = createOfferSavedMessage(percentOffer.value),
                        progress = 1.0f,
                        minOrderValue = null,
                        offerValue = percentOffer.offerValue,
                        shouldShowConfettiAnimation = offerProgressBarState.isDisplayed || (shouldShowConfetti == true),
                        isExclusive = isExclusiveOffer(percentOffer.benefits)
                    )
                }
            }
        }
        // Stored before returning, including OfferUnavailable, so the next call sees this result.
        offerProgressBarState.updateProgressBar(offerProgressBar)
        return offerProgressBar
    }
}
