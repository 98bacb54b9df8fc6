package quantities

import basket.BasketSummary

/** How many items a basket holds: the quantities of its lines and of its deals added up. */
fun itemCount(summary: BasketSummary): Int =
    summary.products.sumOf { it.quantity } + summary.deals.sumOf { it.quantity }
