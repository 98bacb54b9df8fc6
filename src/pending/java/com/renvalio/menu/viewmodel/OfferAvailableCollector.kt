/*
 * Turns each emitted triple of offer notifications, menu and override into an OffersAvailableEvent
 * and hands it to the view model's offers tracker. Partner context comes from the mapper using
 * menu and override, menu group context from the menu's time zone, and offer context from the
 * notifications.
 */
package com.renvalio.menu.viewmodel

import basket.DomainMenu
import kotlinx.coroutines.flow.FlowCollector
import notification.NotificationFlags
import tracking.MenuGroupContextData
import tracking.OfferContextData
import trackingevent.OffersAvailableEvent
import variation.MenuOverride
import variation.OfferNotifications

private class OfferAvailableCollector(
    val vm: MenuViewModel
) : FlowCollector<Triple<OfferNotifications, DomainMenu, MenuOverride>> {
    override suspend fun emit(value: Triple<OfferNotifications, DomainMenu, MenuOverride>) {
        val (menuDomainOffer, menu, context) = value

        val partnerContextData = vm.partnerContextDataMapper.map(menu, context)
        val menuGroupContextData = MenuGroupContextData(menu.restaurantTimeZone)
        // One OfferContextData per notification, with categories and cription left null; an empty
        // notification list still tracks an event with no offers.
        val offerContextData = menuDomainOffer.notifications.map {
            OfferContextData(
                offerId = it.id,
                offerCategories = null,
                offerCription = null,
                description = it.message,
                offerFlag = NotificationFlags.fromValue(it.flags)
            )
        }

        vm.offersEventTracker.track(OffersAvailableEvent(partnerContextData, menuGroupContextData, offerContextData))
    }
}
