/*
 * Wraps the view model so basket errors can be passed to its basketErrorHandler.
 */
package com.renvalio.menu.viewmodel

import basketdata.BasketError

internal class BasketErrorHandlerReference(private val vm: MenuViewModel) {
    fun handleBasketError(basketError: BasketError) = vm.basketErrorHandler(basketError)
}
