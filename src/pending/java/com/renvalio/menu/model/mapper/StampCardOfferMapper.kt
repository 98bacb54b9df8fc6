/*
 * Builds the offer summary shown on a menu: text offers from notifications, then at most one
 * free-delivery offer from the delivery fee bands. The stamp card progress widget comes from the
 * injected widget mapper, which receives the raw notifications, subscription info, status and the
 * earn money-off flag. Dine-in menus skip all of this.
 */
package com.renvalio.menu.model.mapper

import basket.ServiceType
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.StampCardStatus
import com.renvalio.menu.network.model.OfferNotification
import app.basket.DisplayOffers
import display.Offer
import notification.NotificationFlags
import variation.BasketItemEvent
import variation.DeliveryFees
import variation.MenuOverride
import variation.OfferNotifications

class StampCardOfferMapper(
    private val stampCardOfferMapper: StampCardWidgetMapper
) {

    private fun emptyOfferSummary(): DisplayOffers {
        return DisplayOffers(summaryOffers = emptyList(), nextProgressSummary = null)
    }

    fun mapOffers(
        offerNotifications: OfferNotifications?,
        stampCardSubscriptionInfo: StampCardRestaurantSubscriptionInfo?,
        stampCardStatus: StampCardStatus?,
        telleNiaEarnMoneyOffCta: Boolean,
        menuOverride: MenuOverride?,
        serviceType: ServiceType
    ): DisplayOffers {
        // Dine-in returns no offers and no progress summary, without calling the widget mapper.
        if (serviceType == ServiceType.DINE_IN) {
            return emptyOfferSummary()
        }

        // Notification text offers come first and the free-delivery offer, if any, is appended
        // after them.
        return DisplayOffers(
            summaryOffers = (if (offerNotifications == null) emptyList() else mapNotificationOffers(offerNotifications.notifications)) +
                freeDeliveryOffers(menuOverride?.deliveryFees),
            nextProgressSummary = stampCardOfferMapper.getWidgetData(
                offerNotifications?.notifications,
                stampCardSubscriptionInfo,
                stampCardStatus,
                telleNiaEarnMoneyOffCta
            )
        )
    }

    /**
     * Stamp card notifications are left out because they are covered by the progress widget;
     * notifications with a null or blank description are also dropped.
     */
    private fun mapNotificationOffers(offerNotifications: List<OfferNotification>): List<Offer> {
        return offerNotifications
            .filterNot { it.type == "StampCard" }
            .mapNotNull {
                if (!it.description.isNullOrBlank()) {
                    Offer.TextOffer(
                        description = it.description,
                        type = it.type,
                        flags = NotificationFlags.parse(it.flags)
                    )
                } else {
                    null
                }
            }
    }

    private fun freeDeliveryOffers(deliveryFees: DeliveryFees?): List<Offer> {
        // A single band produces no offer even if its fee is 0. Every offer built here is a
        // FreeDeliveryOffer with order 0, and sortedWith is stable, so take(1) keeps the earliest
        // zero-fee band in list order.
        if (deliveryFees == null || deliveryFees.bands.hasSingleBand()) return emptyList()
        // Only the first free-delivery band is offered.
        return deliveryFees.bands
            .mapNotNull { band ->
                band.createFreeDeliveryOffer()
            }
            .sortedWith { p1, p2 -> compareValues(p1.offerOrder(), p2.offerOrder()) }
            .take(1)
    }

    /**
     * requiredSpend is minimumOrder divided by 100, so a minimumOrder of 1500 becomes 15.0.
     */
    private fun BasketItemEvent.createFreeDeliveryOffer(): Offer? {
        return if (isFreeDeliveryBand()) {
            Offer.FreeDeliveryOffer(
                requiredSpend = minimumOrder / 100.0,
                type = "freeDelivery",
                forPopupMenu = false
            )
        } else {
            null
        }
    }

    /**
     * A band counts as free delivery only when its fee is exactly 0.
     */
    private fun BasketItemEvent.isFreeDeliveryBand(): Boolean = (fee == 0)

    private fun List<BasketItemEvent>.hasSingleBand(): Boolean = size == 1

    /**
     * Free-delivery offers sort ahead of any other offer type.
     */
    private fun Offer.offerOrder(): Int = when (this) {
        is Offer.FreeDeliveryOffer -> 0
        else -> 1
    }
}
