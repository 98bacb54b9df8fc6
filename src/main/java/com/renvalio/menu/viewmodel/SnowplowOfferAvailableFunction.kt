/*
 * Bundles offer notifications, the menu and its override into one Triple without inspecting them.
 */
package com.renvalio.menu.viewmodel

import basket.DomainMenu
import variation.MenuOverride
import variation.OfferNotifications

internal class SnowplowOfferAvailableFunction {
    /**
     * The Triple order matches the destructuring in OfferAvailableCollector.emit.
     */
    suspend operator fun invoke(
        menuDomainOffer: OfferNotifications,
        menu: DomainMenu,
        context: MenuOverride
    ) = Triple(menuDomainOffer, menu, context)
}
