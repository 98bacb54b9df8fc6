/*
 * Converts a menu override's fee override into ServiceFees, holding one Discount each for
 * delivery, collection and service. Without serviceFees or feeOverride, all three are NoDiscount
 * and isOverridden is false. Otherwise isOverridden is true and each fee is mapped on its own.
 */
package com.renvalio.menu.model.mapper

import logging.MenuLogger
import networkmodel.MenuOverride
import networkmodel.ServiceFee
import networkmodel.ServiceFeeTypes
import app.basket.Discount
import uimodel.ServiceFees

class ServiceFeeMapper(private val menuLogger: MenuLogger) {

    private fun defaultServiceFees() = ServiceFees(
        isOverridden = false,
        deliveryFee = Discount.NoDiscount,
        collectionFee = Discount.NoDiscount,
        serviceFee = Discount.NoDiscount
    )

    /**
     * Chooses by the type string, and divides amounts by 100.0, so 250 becomes 2.5. A missing
     * fixed or percentage payload, or an unknown type, is logged and becomes NoDiscount instead of
     * failing.
     */
    private fun mapServiceFee(serviceFeeObject: ServiceFee): Discount {
        return when (serviceFeeObject.type) {
            "none" -> Discount.NoDiscount
            "fixed" -> serviceFeeObject.fixed?.let {
                Discount.FixedDiscount(serviceFeeObject.description, it.amount / 100.0)
            } ?: run {
                menuLogger.log("Fixed amount service fee not found")
                Discount.NoDiscount
            }

            "percentage" -> serviceFeeObject.percentage?.let {
                Discount.PercentageDiscount(
                    serviceFeeObject.description,
                    it.minAmount / 100.0,
                    it.maxAmount / 100.0,
                    it.percent
                )
            } ?: run {
                menuLogger.log("Percentage service fee not found")
                Discount.NoDiscount
            }

            else -> run {
                menuLogger.log("Unhandled service fee use type found")
                Discount.NoDiscount
            }
        }
    }

    private fun mapServiceFees(serviceFeeTypes: ServiceFeeTypes) = ServiceFees(
        isOverridden = true,
        deliveryFee = mapServiceFee(serviceFeeTypes.deliveryFee),
        collectionFee = mapServiceFee(serviceFeeTypes.collectionFee),
        serviceFee = mapServiceFee(serviceFeeTypes.serviceFee)
    )

    /**
     * isOverridden is true whenever feeOverride exists, even if all three fees map to NoDiscount.
     */
    fun map(menuOverride: MenuOverride): ServiceFees =
        menuOverride.serviceFees?.feeOverride?.let {
            mapServiceFees(it.feeTypes)
        } ?: defaultServiceFees()
}
