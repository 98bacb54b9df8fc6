/*
 * Loads a menu's items under a timing wrapper, reading the refresh timestamp from the view model's
 * current menu query and handing the fetch to MenuItemsLoadFunction.
 */
package com.renvalio.menu.viewmodel

import arrow.core.Either
import basket.DomainItems
import basket.DomainMenu
import menu.repository.MenuError

internal class DomainItemsDataFunction(
    private val vm: MenuViewModel,
    private val menu: DomainMenu
) {
    suspend operator fun invoke(): Either<MenuError, DomainItems> {
        val startTime = System.currentTimeMillis()
        // Null when no menu query is set yet; it is then passed on as a null refreshMenuAsOf.
        val refreshMenuAsOf = vm.menuQueryData.value?.refreshMenuAsOf
        return vm.timerWrapper.measureMenuLoad("Global Menu Items Loading", startTime) {
            MenuItemsLoadFunction(
                vm, menu, refreshMenuAsOf
            )(
            )
        }
    }
}
