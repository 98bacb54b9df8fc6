/*
 * Builds the analytics payload for a menu view from the domain menu, the optional menu override
 * and the displayed offers. Helper methods derive the item count, cuisine tags, promotion text and
 * an open-status label. The open status consults OfflineServiceMapper before the menu's own flags.
 */
package com.renvalio.menu.model.mapper

import basket.DomainMenu
import basket.MenuCategory
import basket.OfflineServiceType
import basket.OpenStatus
import app.basket.AnalyticsViewMenuEventData
import app.basket.DisplayOffers
import display.Offer
import util.appendTag
import variation.MenuOverride

class DomainMenuMapper(private val tempOfflineMapper: OfflineServiceMapper) {

    fun toDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayOffers: DisplayOffers,
    ): AnalyticsViewMenuEventData {
        val itemCount = countItems(domainMenu.categories)
        return AnalyticsViewMenuEventData(
            menuId = domainMenu.menuId,
            outletId = domainMenu.restaurantId,
            restaurantNiceName = domainMenu.restaurantSeoName,
            promotions = formatPromotions(displayOffers),
            cuisineTags = joinTags(domainMenu),
            serviceTypes = domainMenu.serviceTypes.map { it.rawValue },
            openStatus = availabilityStatus(domainMenu, menuOverride),
            menuVersionTid = domainMenu.menuVersion,
            operatingType = domainMenu.serviceType.rawValue,
            numberOfCategories = domainMenu.categories.size,
            numberOfItems = itemCount,
            numberOfItemsAvailable = itemCount,
            excludedServices = menuOverride?.id
        )
    }

    private fun joinTags(domainMenu: DomainMenu) =
        appendTag(domainMenu.cuisines.map { it.name }, domainMenu.dietaryTags, "Halal").joinToString("|")

    /**
     * An item listed in several categories is counted once, to the extent the item type's equality
     * treats the copies as equal.
     */
    private fun countItems(categories: List<MenuCategory>) = categories.flatMap { it.items }.distinct().size

    private fun formatPromotions(displayOffers: DisplayOffers) =
        displayOffers.displayStampCardOffer.filter { it.isDiscountOffer() }.let { discounts ->
            if (discounts.isEmpty()) {
                "no promotion"
            } else {
                discounts.joinToString("|") {
                    when (it) {
                        is Offer.TextOffer -> "description: ${it.description}, offerType: ${it.offerType}"
                        is Offer.FreeDeliveryOffer -> ""
                    }
                }
            }
        }

    private fun availabilityStatus(domainMenu: DomainMenu, menuOverride: MenuOverride?) = when {
        // Checks run in order, so an override taking all services offline yields "temporary
        // offline" even when the menu is also marked offline. Either open status or delivery
        // status being OPEN is enough for "open".
        tempOfflineMapper.getOfflineServices(menuOverride) == OfflineServiceType.ALL_SERVICES -> "temporary offline"
        domainMenu.isOffline -> "offline"
        domainMenu.openStatus == OpenStatus.OPEN || domainMenu.deliveryStatus == OpenStatus.OPEN -> "open"
        else -> "closed"
    }

    private fun Offer.isDiscountOffer() = this is Offer.TextOffer
}
