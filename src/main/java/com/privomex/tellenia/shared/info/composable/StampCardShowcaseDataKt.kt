/*
 * Builds a fixed example from a 60.00 order and its percentage discount. For example, 10 percent
 * formats 6.0 as the discount.
 */
package com.privomex.tellenia.shared.info.composable

import money.MoneyFormatter

internal fun createShowcaseData(
    moneyFormatter: MoneyFormatter,
    stampCardPercentage: Int,
): StampCardShowcaseData {
    return StampCardShowcaseData(
        percentage = stampCardPercentage,
        orderTotal = moneyFormatter.format(60.00),
        discountValue = moneyFormatter.format(stampCardPercentage * 60.00 / 100),
    )
}
