/*
 * Builds the quantity limit for a menu item's first variation, combining that variation's
 * restriction entries with maximums from the basket and the menu. The result is NotRestricted when
 * the variation has no entries, both maps are empty, the feature is off, or no entry finds a
 * maximum. Otherwise the smallest computed limit becomes a Restricted value.
 */
package com.renvalio.menu.model.mapper

import basket.MenuItem
import basket.MenuRestrictions.MenuQuantityRestriction
import basket.VariationQuantityRestriction
import basket.BasketQuantityRestriction
import com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature
import app.basket.Restriction2 as QuantityRestriction
import java.math.RoundingMode

class QuantityRestrictionMapper(private val menuEnableQuantityRestrictionsFeature: MenuQuantityRestrictionsFeature) {

    fun buildQuantityLimit(
        basketQuantity: Int?,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        item: MenuItem?,
        menuQuantityRestrictions: Map<String, MenuQuantityRestriction>
    ): QuantityRestriction {
        val variation = item?.variations?.firstOrNull()
        return if (variation?.quantityRestrictions.isNullOrEmpty()
            || !hasQuantityRestrictions(menuQuantityRestrictions, basketQuantityRestrictions)
            || !menuEnableQuantityRestrictionsFeature.isFeatureEnabled()
        ) {
            QuantityRestriction.NotRestricted
        } else {
            findLowestQuantityLimit(
                variation.quantityRestrictions, basketQuantityRestrictions, menuQuantityRestrictions
            )?.let { limit ->
                QuantityRestriction.Restricted(
                    max = limit.first.plus(nullToZero(basketQuantity)),
                    countLimit = limit.first,
                    itemId = item!!.id,
                    variationId = limit.second,
                    restrictedGroupId = variation.id
                )
            } ?: QuantityRestriction.NotRestricted
        }
    }

    private fun hasQuantityRestrictions(
        menuQuantityRestrictions: Map<String, MenuQuantityRestriction>,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
    ) =
        menuQuantityRestrictions.isNotEmpty() || basketQuantityRestrictions.isNotEmpty()

    private fun findLowestQuantityLimit(
        variationQuantityRestrictions: List<VariationQuantityRestriction>,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        menuQuantityRestrictions: Map<String, MenuQuantityRestriction>
    ) =
        variationQuantityRestrictions.mapNotNull { restriction ->
            // If the basket does not have restrictions then check the menu responses
            val variationId = restriction.variationId
            val quantity = restriction.quantity

            val maxQuantity =
                basketQuantityRestrictions[variationId]?.maxQuantity ?: menuQuantityRestrictions[variationId]?.maxQuantity

            maxQuantity?.let {
                // Floor division counts how many times quantity fits into the maximum, so a
                // maximum of 7 with a quantity of 2 yields 3. A zero quantity makes
                // BigDecimal.divide throw ArithmeticException.
                maxQuantity.toString().toBigDecimal().divide(quantity.toString().toBigDecimal(), RoundingMode.FLOOR)
            }?.let {
                it.toInt() to variationId
            }
        }.minByOrNull { it.first }


    private fun nullToZero(basketQuantity: Int?) = basketQuantity ?: 0
}
