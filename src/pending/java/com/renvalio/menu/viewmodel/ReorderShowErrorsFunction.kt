/*
 * After a reorder, when errors are requested and the feature flag is on, dispatches
 * BasketEmptyVariant.Empty for an empty basket, otherwise ToastVariant2.InvalidItems if the basket
 * has invalid items.
 */
package com.renvalio.menu.viewmodel

import model.BasketEmptyVariant
import model.ToastVariant2

internal class ReorderShowErrorsFunction(
    private val showErrors: Boolean,
    private val vm: MenuViewModel
) {
    suspend operator fun invoke() {
        if (showErrors) {
            if (vm.menuViewModelFeatures.isMenuBasketReorderErrorMessagesEnabled()) {
                val basket = vm.displayBasketData.value
                val basketItems = basket?.basketItems
                // Empty takes precedence, so an empty basket never reaches the invalid-items
                // check; a null basket or null item list falls to the else branch.
                if (basket != null && basketItems != null && basketItems.isEmpty()) {
                    vm.errorHandlerMediator.dispatch(BasketEmptyVariant.Empty)
                } else {
                    // A null basket dispatches nothing.
                    if (basket != null) {
                        val invalidItems = basket.invalidItems
                        // Null or empty invalidItems dispatches nothing.
                        if (invalidItems != null && invalidItems.isNotEmpty()) {
                            vm.errorHandlerMediator.dispatch(ToastVariant2.InvalidItems)
                        }
                    }
                }
            }
        }
    }
}
