/*
 * Decides whether an item counter has hit a restriction's count limit. A NotRestricted restriction
 * never reports a limit.
 */
package com.renvalio.menu.model.mapper

import app.basket.Restriction2

class ItemCounterLimit {
    fun isLimitReached(itemCounter: Int, data: Restriction2): Boolean = when (data) {
        is Restriction2.NotRestricted -> false
        is Restriction2.Restricted -> {
            with(data) {
                isCounterAtLimit(itemCounter, this)
            }
        }
    }

    private fun isCounterAtLimit(
        itemCounter: Int,
        data: Restriction2.Restricted
    ): Boolean = itemCounter >= data.countLimit
}
