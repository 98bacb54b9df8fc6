/*
 * Routes a quantity restriction to one of three callbacks. Unrestricted data goes to
 * notRestrictedAction, while restricted data is checked against the item counter by the injected
 * ItemCounterLimit to pick the reached or not-reached action.
 */
package com.renvalio.menu.model.mapper

import app.basket.Restriction2 as QuantityRestriction

class QuantityLimitDispatcher(private val isQuantityLimitReached: ItemCounterLimit) {

    fun dispatchLimitAction(
        itemCounter: Int,
        data: QuantityRestriction,
        limitReachedAction: (QuantityRestriction.Restricted) -> Unit,
        limitNotReachedAction: (QuantityRestriction.Restricted) -> Unit,
        notRestrictedAction: () -> Unit
    ) {
        when (data) {
            is QuantityRestriction.NotRestricted -> notRestrictedAction()
            is QuantityRestriction.Restricted -> when {
                isQuantityLimitReached.isLimitReached(itemCounter, data) -> limitReachedAction(data)
                else -> limitNotReachedAction(data)
            }
        }
    }
}
