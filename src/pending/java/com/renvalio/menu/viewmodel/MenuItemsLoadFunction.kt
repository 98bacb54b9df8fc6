/*
 * Fetches the items for a menu from the view model's repository and wraps the result in
 * BlockWithExtras.
 */
package com.renvalio.menu.viewmodel

import basket.DomainMenu
import menu.ui.util.BlockWithExtras

internal class MenuItemsLoadFunction(
    private val vm: MenuViewModel,
    private val menu: DomainMenu,
    private val refreshMenuAsOf: String?
) {
    /**
     * Restaurant id, service type, time zone and item list all come from the given menu;
     * refreshMenuAsOf may be null.
     */
    suspend operator fun invoke() = BlockWithExtras(
        vm.menuRepository.fetchItems(
            restaurantId = menu.restaurantId,
            serviceType = menu.serviceType,
            timeZone = menu.restaurantTimeZone,
            refreshMenuAsOf = refreshMenuAsOf,
            menuItems = menu.menuItems
        )
    )
}
