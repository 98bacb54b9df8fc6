package schedule

import basket.BasketSummary

/** The total a basket shows: what its summary adds up to, or nothing while there is no summary. */
class BasketTotalResolver {
    fun resolve(summary: BasketSummary?): Double = summary?.total ?: 0.0
}
