/*
 * Builds BasketTotals from an optional basket and its sync result, so a missing basket or summary
 * yields zero counts and amounts and a non-preparing state.
 */
package app.basket.mapper

import app.basket.event.SyncResult
import basket.BasketTotals
import cart.Basket
import quantities.itemCount
import schedule.BasketTotalResolver

class BasketTrayMapper(private val basketTotalResolver: BasketTotalResolver) {

    suspend fun map(basketAndState: Pair<Basket?, SyncResult>): BasketTotals {
        val (basket, syncResult) = basketAndState
        // The block always runs, with summary null when there is no basket. Discount sums only
        // negative adjustments, negated: adjustments of -2.0, -1.5 and +1.0 give a discount of 3.5
        // and mark it applied.
        return basket?.summary.let { summary ->
            BasketTotals(
                isBasketPreparing = basket != null && syncResult is SyncResult.Started,
                numberOfItems = if (summary != null) itemCount(summary) else 0,
                total = basketTotalResolver.resolve(summary),
                subtotal = summary?.subTotal ?: 0.0,
                discount = summary?.adjustments?.filter { it.adjustmentValue < 0 }?.sumOf { -it.adjustmentValue } ?: 0.0,
                isDiscountApplied = summary?.adjustments?.any { it.adjustmentValue < 0 } ?: false,
            )
        }
    }
}
