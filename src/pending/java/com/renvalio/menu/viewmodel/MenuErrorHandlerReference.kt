/*
 * Passes a menu error to the view model's menuErrorHandler.
 */
package com.renvalio.menu.viewmodel

import menu.repository.MenuError

internal class MenuErrorHandlerReference(private val vm: MenuViewModel) {
    fun handleMenuError(menuError: MenuError) = vm.menuErrorHandler(menuError)
}
