/*
 * Turns display delivery fees and a service type into four localized texts: a fee value with its
 * label, and a minimum-order value with its label. toDisplayLabels is the entry point. When fees
 * are present it combines the pairs from deliveryFeeRange and minOrderLabels, and when they are
 * null it falls back to fixed labels chosen by service type. Money amounts are formatted through
 * the injected formatter.
 */
package com.renvalio.menu.model.mapper

import app.basket.DeliveryFeeLabels
import app.basket.DisplayDeliveryFees
import basket.ServiceType
import formatting.MoneyFormatter
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument

internal class DeliveryFeeLabelMapper(
    private val moneyFormatter: MoneyFormatter,
) {
    /**
     * Only delivery gets fee text; every other service type yields two empty texts.
     */
    private fun deliveryFeeRange(
        deliveryFees: DisplayDeliveryFees,
        serviceType: ServiceType,
    ): Pair<LocalizedText, LocalizedText> =
        when (serviceType) {
            ServiceType.DELIVERY -> {
                val fees = deliveryFees.deliveryFees
                when {
                    // A single non-zero fee shows that amount. For example, [2.49] gives the
                    // formatted 2.49 with the delivery label.
                    fees.size == 1 && fees[0] != 0.0 -> {
                        Pair(
                            first = moneyFormatter.formatAsLocalizedText(fees[0], true),
                            second = LocalizedText.fromResource(MenuStrings.delivery),
                        )
                    }

                    // Several fees show a cheapest-to-dearest range regardless of list order, so
                    // [1.99, 0.99, 2.49] becomes 0.99 to 2.49. The zero fallbacks are not reached
                    // because the list is non-empty.
                    fees.size > 1 -> {
                        val start = fees.minOrNull() ?: 0.0
                        val end = fees.maxOrNull() ?: 0.0
                        val formattedStart = moneyFormatter.format(start, true)
                        val formattedEnd = moneyFormatter.format(end, true)
                        Pair(
                            first = LocalizedText.fromResource(
                                MenuStrings.delivery_fee_range_status_with_space,
                                MessageArgument.Text(formattedStart),
                                MessageArgument.Text(formattedEnd),
                            ),
                            second = LocalizedText.fromResource(MenuStrings.delivery),
                        )
                    }

                    else -> {
                        // This branch is reached for an empty list or a single fee of exactly 0.0.
                        // Both show the free delivery label with no amount.
                        Pair(
                            first = LocalizedText.fromString(""),
                            second = LocalizedText.fromResource(MenuStrings.free_delivery),
                        )
                    }
                }
            }

            else -> Pair(LocalizedText.fromString(""), LocalizedText.fromString(""))
        }

    /**
     * Collection orders and a zero minimum both show the no-minimum label. Otherwise the formatted
     * minimum is paired with the min-order label.
     */
    private fun minOrderLabels(
        deliveryFees: DisplayDeliveryFees,
        serviceType: ServiceType,
    ): Pair<LocalizedText, LocalizedText> =
        if (serviceType == ServiceType.COLLECTION || deliveryFees.minOrderValue == 0.0) {
            Pair(
                first = LocalizedText.fromString(""),
                second = LocalizedText.fromResource(MenuStrings.no_min_order),
            )
        } else {
            Pair(
                first = moneyFormatter.formatAsLocalizedText(deliveryFees.minOrderValue, true),
                second = LocalizedText.fromResource(MenuStrings.min_order),
            )
        }

    fun toDisplayLabels(deliveryFees: DisplayDeliveryFees?, serviceType: ServiceType) =
        deliveryFees?.let {
            val (fee, label) = deliveryFeeRange(it, serviceType)
            val (min, minLabel) = minOrderLabels(it, serviceType)
            DeliveryFeeLabels(
                deliveryFee = fee,
                deliveryFeeLabel = label,
                minOrderFee = min,
                minOrderLabel = minLabel,
            )
        } ?: if (serviceType == ServiceType.DELIVERY) {
            // Without fee data, delivery still shows that delivery is available and that there is
            // no minimum. Other service types get four empty texts.
            DeliveryFeeLabels(
                deliveryFee = LocalizedText.fromString(""),
                deliveryFeeLabel = LocalizedText.fromResource(MenuStrings.delivery_available),
                minOrderFee = LocalizedText.fromString(""),
                minOrderLabel = LocalizedText.fromResource(MenuStrings.no_min_order),
            )
        } else {
            DeliveryFeeLabels(
                deliveryFee = LocalizedText.fromString(""),
                deliveryFeeLabel = LocalizedText.fromString(""),
                minOrderFee = LocalizedText.fromString(""),
                minOrderLabel = LocalizedText.fromString(""),
            )
        }
}
