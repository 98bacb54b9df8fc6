/*
 * Converts optional pence-based delivery fee data into a pound-based display model, returning null
 * when there is no data. Voucher bands are used only when they are non-empty and the feature flag
 * is on.
 */
package com.renvalio.menu.model.mapper

import app.basket.DisplayDeliveryFees
import app.basket.FeeRange
import variation.DeliveryFees

internal fun toDeliveryFees(
    deliveryFees: DeliveryFees?,
    isUfdVoucherFeatureEnabled: Boolean
): DisplayDeliveryFees? {
    deliveryFees ?: return null
    val hasVouchers = !deliveryFees.ufdBands.isNullOrEmpty() && isUfdVoucherFeatureEnabled
    // This throws if the chosen band list is null. With vouchers it cannot be null, so only a null
    // standard band list fails.
    val fees = requireNotNull(
        if (hasVouchers) {
            deliveryFees.ufdBands
        } else {
            deliveryFees.bands
        }
    )
    // Every amount is divided by 100, so a 199-pence fee shows as 1.99.
    return DisplayDeliveryFees(
        minOrderValue = (deliveryFees.minOrderValue / PENCE_TO_POUNDS_DIVISOR),
        deliveryFees = fees.map { it.fee / PENCE_TO_POUNDS_DIVISOR },
        deliveryFeeRange = fees.map {
            FeeRange(
                min = it.fee / PENCE_TO_POUNDS_DIVISOR,
                max = it.threshold / PENCE_TO_POUNDS_DIVISOR,
            )
        },
        hasUfdPriceFires = hasVouchers,
        isDynamicDeliveryFee = deliveryFees.isDynamicDeliveryFee,
    )
}

// 1 pound is 100 pence
private const val PENCE_TO_POUNDS_DIVISOR = 100.0
