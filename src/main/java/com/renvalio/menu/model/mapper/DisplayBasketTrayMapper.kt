/*
 * Builds the menu's basket tray from a basket, its sync result, and the delivery-fee, offer and
 * order-flow inputs. map gets the domain tray from BasketTrayMapper, derives the completion status
 * and message, picks the total or subtotal for the amount, and passes the offer progress bar and
 * top-up banner to their own mappers. Whether the delivery prompt shows depends on state kept by
 * the inner BasketSyncTracker across calls.
 */
package com.renvalio.menu.model.mapper

import app.basket.CompletionStatus
import app.basket.DisplayBasketTray
import app.basket.event.BaseEvent
import app.basket.event.ServiceFeeInfoBottomSheet
import app.basket.event.SyncResult
import app.basket.mapper.BasketTrayMapper
import app.brand.CountryCode
import app.menu2.CtaShowTotalFeature
import basket.BasketItemEvent
import basket.DomainOrderFlow
import basket.ServiceType2
import basketmodel.Basket
import basketmodel.ParticipantRole
import basketmodel.ParticipantRoles
import money.MoneyFormatter
import resources2.MenuStrings
import storefront.StoreFrontType
import text.LocalizedText
import text.MessageArgument
import variation.DeliveryFees
import variation.OfferNotifications

class DisplayBasketTrayMapper(
    private val moneyFormatter: MoneyFormatter,
    private val domainBasketTrayMapper: BasketTrayMapper,
    private val menuBasketCtaShowTotalFeature: CtaShowTotalFeature,
    private val offerProgressBarMapper: OfferProgressBarMapper,
    private val displayTopUpOverlayMapper: TopUpBannerMapper,
    private val countryCode: CountryCode
) {
    /**
     * Holds state across map calls on this instance, so the order of calls affects
     * showDeliveryIsAvailable.
     */
    private val basketSyncTracker = BasketSyncTracker()

    suspend fun map(
        basketAndState: Pair<Basket?, SyncResult>,
        deliveryFees: DeliveryFees?,
        offerNotifications: OfferNotifications?,
        storeFrontType: StoreFrontType?,
        domainOrderFlow: DomainOrderFlow?,
        isBasketActive: Boolean?,
        shouldShowConfetti: Boolean?,
        alternativeDeliveryStatus: BaseEvent?
    ): DisplayBasketTray {
        val domainBasketTray = domainBasketTrayMapper.map(basketAndState)
        val basket = basketAndState.first
        val basketSync = basketAndState.second
        val completionStatusToMessage = buildStatusPair(domainBasketTray)
        val uiStatus = completionStatusToMessage.first
        val statusText = buildStatusText(domainBasketTray, uiStatus)

        // Only the group-order initiator gets the your-items label; baskets without a group order
        // and every other role get the complete-status label.
        val userRole = basket?.groupOrder?.let(ParticipantRoles::roleOf)
        val basketButtonTitle = if (userRole == ParticipantRole.INITIATOR) {
            LocalizedText.fromResource(MenuStrings.basket_tray_your_items_button_label)
        } else {
            LocalizedText.fromResource(MenuStrings.basket_tray_complete_status)
        }

        // The tracker update in also runs only after shouldShowSyncPrompt has read lastSync, so
        // the prompt reflects the state left by the previous call, not this one.
        return DisplayBasketTray(
            isLoading = domainBasketTray.isLoading,
            numberOfItems = domainBasketTray.numberOfItems,
            amount = statusText,
            title = basketButtonTitle,
            statusMessage = completionStatusToMessage.second,
            uiStatus = uiStatus,
            showDeliveryIsAvailable = shouldShowSyncPrompt(
                basket?.serviceType,
                deliveryFees,
                domainBasketTray,
                basketSync
            ),
            showGroupOrderButton = basket?.groupOrder != null && domainBasketTray.numberOfItems == 0,
            isGroupOrder = basket?.groupOrder != null,
            offerProgressBar = offerProgressBarMapper.map(
                offerNotifications,
                basket,
                storeFrontType,
                isBasketActive,
                shouldShowConfetti,
            ),
            displayTopUpOverlay = displayTopUpOverlayMapper.mapTopUpBanner(domainOrderFlow, domainBasketTray),
            isDroneDelivery = alternativeDeliveryStatus == ServiceFeeInfoBottomSheet,
            showPriceInTheNextLine = countryCode == CountryCode.BG,
        ).also { basketSyncTracker.update(basketSync, domainBasketTray, basket) }
    }

    private fun requiresMealItemStatus() =
        LocalizedText.fromResource(MenuStrings.basket_requires_meal_item)

    private fun movSpendMoreStatus(moneyFormatter: MoneyFormatter, valueOutstanding: Double) =
        LocalizedText.formattedResource(
            MenuStrings.basket_mov_spend_more_for_delivery,
            MessageArgument.Money(moneyFormatter.format(valueOutstanding))
        )

    private fun buildStatusText(
        domainBasketTray: BasketItemEvent,
        uiStatus: CompletionStatus,
    ): String {
        // The total is shown only when the basket is complete and the feature flag is on; in every
        // other case the subtotal is shown, so an incomplete basket shows its subtotal even with
        // the flag on.
        return if ((uiStatus == CompletionStatus.COMPLETE) && menuBasketCtaShowTotalFeature.isFeatureEnabled()) {
            moneyFormatter.format(domainBasketTray.total)
        } else {
            moneyFormatter.format(domainBasketTray.subtotal)
        }
    }

    /**
     * Cases are checked in order: complete first, then outstanding value, then a missing meal
     * item. A basket matching none of them stays INCOMPLETE with an empty message. For example,
     * valueOutstanding 0.0 with requiresMealItem true is not complete, so it falls through to the
     * meal-item message.
     */
    private fun buildStatusPair(
        domainBasketTray: BasketItemEvent,
    ): Pair<CompletionStatus, LocalizedText> {
        var uiStatus = CompletionStatus.INCOMPLETE
        var statusMessage: LocalizedText = LocalizedText.fromString("")

        when {
            isBasketComplete(domainBasketTray) -> {
                uiStatus = CompletionStatus.COMPLETE
                statusMessage = LocalizedText.fromResource(MenuStrings.basket_tray_complete_status)
            }
            hasOutstandingValue(domainBasketTray) -> {
                statusMessage = movSpendMoreStatus(moneyFormatter, domainBasketTray.valueOutstanding)
            }
            domainBasketTray.requiresMealItem -> {
                statusMessage = requiresMealItemStatus()
            }
        }
        return Pair(uiStatus, statusMessage)
    }

    private fun shouldShowSyncPrompt(
        serviceType: String?,
        deliveryFees: DeliveryFees?,
        domainBasketTray: BasketItemEvent,
        basketSync: SyncResult,
    ): Boolean {
        // Returns false until the sync result is Complete, whatever the fees.
        val isMenuAvailabilityApiComplete = basketSync is SyncResult.Complete

        if (!isMenuAvailabilityApiComplete) return false

        // Also requires a delivery with a nonzero fee, no outstanding value, and lastSync exactly
        // true; a null lastSync, meaning no earlier update, never matches.
        return (isDeliveryWithFees(serviceType, deliveryFees)
                && !hasOutstandingValue(domainBasketTray) && basketSyncTracker.lastSync == true)
    }

    /**
     * Compares the lowercased service type to DELIVERY's rawValue; a null service type or null
     * fees give false.
     */
    private fun isDeliveryWithFees(serviceType: String?, deliveryFees: DeliveryFees?): Boolean =
        serviceType?.lowercase() == ServiceType2.DELIVERY.rawValue &&
                deliveryFees != null && deliveryFees.fee != 0

    /**
     * Uses an exact 0.0 comparison, so any other value, including a negative one, is not complete.
     */
    private fun isBasketComplete(domainBasketTray: BasketItemEvent) =
        domainBasketTray.valueOutstanding == 0.0 && !domainBasketTray.requiresMealItem

    private fun hasOutstandingValue(domainBasketTray: BasketItemEvent): Boolean =
        domainBasketTray.valueOutstanding > 0.0

    /**
     * Inner, so that update can call the outer hasOutstandingValue.
     */
    inner class BasketSyncTracker {

        /**
         * Null until the first update; after that, true when the basket had outstanding value or
         * was null at the last counted update.
         */
        var lastSync: Boolean? = null
            private set

        fun update(
            basketSync: SyncResult?,
            domainBasketTray: BasketItemEvent,
            basket: Basket?,
        ) {
            // After the first value, only completed syncs refresh the state
            val isMenuAvailabilityApiComplete = basketSync is SyncResult.Complete
            // For example, a first call with a null basket sets true, and a later non-Complete
            // call with items leaves it true until a Complete sync recomputes it.
            if (lastSync == null || isMenuAvailabilityApiComplete) {
                lastSync =
                    (hasOutstandingValue(domainBasketTray) || basket == null)
            }
        }
    }
}
