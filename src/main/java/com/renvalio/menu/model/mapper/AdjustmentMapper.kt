/*
 * Converts basket adjustments into display adjustments, matching each raw type string to a FeeType
 * constant by name regardless of case, with FeeType.Unknown when none matches. Only
 * small-order-fee entries carry the threshold text in extraInfo; all others get an empty string.
 */
package com.renvalio.menu.model.mapper

import basketdata.BasketAdjustment
import app.basket.DisplayBasketAdjustment
import app.basket.FeeType

class AdjustmentMapper {

    fun mapAdjustments(
        adjustments: List<BasketAdjustment>,
        sofThreshold: String
    ): List<DisplayBasketAdjustment> =
        adjustments.map { adjustment ->
            val feeType =
                FeeType.values().find { it.name.equals(adjustment.type, ignoreCase = true) }
                    ?: FeeType.Unknown
            DisplayBasketAdjustment(
                name = adjustment.name,
                type = feeType,
                adjustmentValue = adjustment.adjustmentValue,
                description = adjustment.description,
                extraInfo = if (feeType == FeeType.SmallOrderFee) sofThreshold else ""
            )
        }
}
