/*
 * Turns a delivery-fee model, a few nullable mode flags and feature flags into display data for a
 * fee dialog and for basket fee rows. feeBreakdown sorts the fee tiers by minimum order value and
 * labels each one as an under, range, over or single fee. minimumOrderText phrases the minimum
 * order, and feeTypes lists the fee rows to show with dividers between them. No mutable state is
 * held, so each getter recomputes its result from the constructor values.
 */
package app.menu.ui

import android.content.res.Resources
import app.basket.DisplayDeliveryFees
import app.featureflags.CheckoutFeatureKey
import app.menu2.MenuDisplayDepositFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import money.MoneyFormatter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import resources2.MenuStrings

class DeliveryFees2(
    private val displayDeliveryFees: DisplayDeliveryFees?,
    private val moneyFormatter: MoneyFormatter,
    private val resources: Resources,
    private val featureFlagManager: FeatureFlagManager,
    private val isDeliveryMode: Boolean?,
    private val hasCollectionServiceFee: Boolean?,
    private val hasDeliveryServiceFee: Boolean?,
    private val menuDisplayDepositFeature: MenuDisplayDepositFeature,
) {
    private fun deliveryOverText(orderValue: String): String =
        resources.getString(MenuStrings.delivery_fees_info_dialog_delivery_over, orderValue)

    private fun rangeText(
        minimumAmountFormatted: String,
        nextMinimumAmountFormatted: String,
    ): String = minimumAmountFormatted + " – " + nextMinimumAmountFormatted

    private fun deliveryUnderText(orderValue: String): String =
        resources.getString(MenuStrings.delivery_fees_info_dialog_delivery_under, orderValue)

    /**
     * True only when the variable service fee flag is on and the mode is delivery. When it is
     * true, both public service-fee checks below return true.
     */
    private fun isServiceFeeShown(): Boolean =
        featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE) &&
                isDeliveryMode == true

    val feeBreakdown: ImmutableList<Pair<String, String>>
        get() {
            // Sorting ascending lets each tier use the next tier's minimum as its upper bound. A
            // null model or tier list leaves this null, and the result is then empty.
            val sortedTiers =
                displayDeliveryFees
                    ?.feeTiers
                    ?.sortedBy { it.minimumOrderValue }
            return buildList {
                sortedTiers?.forEachIndexed { index, pricingTier ->
                    val feeText =
                        if (pricingTier.fee > 0.0) {
                            moneyFormatter.format(pricingTier.fee, true)
                        } else {
                            resources.getString(MenuStrings.delivery_fees_info_dialog_free)
                        }
                    val isLastTier = sortedTiers.size == index + 1
                    val isFirstTier = index == 0
                    // 0.0 means there is no next tier. Under and range text both need a positive
                    // next minimum, so the last tier never gets either.
                    val nextTierMinimum =
                        if (index + 1 < sortedTiers.size) {
                            sortedTiers[index + 1].minimumOrderValue
                        } else {
                            0.0
                        }
                    val formattedMinimum = moneyFormatter.format(pricingTier.minimumOrderValue, true)
                    val formattedNextMinimum =
                        moneyFormatter.format(
                            nextTierMinimum,
                            true,
                        )
                    val isFinalWithMinimum =
                        isLastTier &&
                                pricingTier.minimumOrderValue > 0.0 &&
                                sortedTiers.size > 1
                    val isUnderText =
                        isFirstTier &&
                                nextTierMinimum > 0.0 &&
                                sortedTiers.size > 1
                    val isFreeRange = pricingTier.fee == 0.0
                    val hasOnlyOnePricingTier = pricingTier.fee != 0.0 && sortedTiers.size == 1
                    val isRangeText =
                        !isFirstTier &&
                                nextTierMinimum > 0.0 &&
                                sortedTiers.size > 1
                    // The branches are tried in order and the first match wins. For tiers (0, fee
                    // 2), (10, fee 1), (20, fee 0), the first tier gives the under-10 text with 2.
                    // The second gives the 10 – 20 range with 1. The last has a positive minimum
                    // of 20, so it gives the over-20 text with the free text. A single tier with a
                    // positive fee gets the plain delivery fee label. A tier that matches no case,
                    // such as the last of two tiers that both start at 0 and have a positive fee,
                    // adds no row.
                    if (isUnderText) {
                        // The first tier covers orders below the next tier's start, so its label
                        // uses that next minimum.
                        add(deliveryUnderText(formattedNextMinimum) to feeText)
                    } else if (isRangeText) {
                        add(rangeText(formattedMinimum, formattedNextMinimum) to feeText)
                    } else if (isFinalWithMinimum) {
                        add(deliveryOverText(formattedMinimum) to feeText)
                    } else if (isFreeRange) {
                        add(resources.getString(MenuStrings.delivery_fee) to feeText)
                    } else if (hasOnlyOnePricingTier) {
                        add(resources.getString(MenuStrings.delivery_fee) to feeText)
                    }
                }
            }.toImmutableList()
        }

    /**
     * Null when there is no model or no minimum order. A minimum of exactly 0.0 gives the
     * no-minimum text, and any other value is put into the minimum-order text.
     */
    val minimumOrderText: String?
        get() {
            displayDeliveryFees?.minimumOrder?.let { minimumOrder ->
                val formattedMinimumValue =
                    moneyFormatter.format(
                        minimumOrder,
                        true,
                    )
                return if (minimumOrder == 0.0) {
                    (resources.getString(MenuStrings.delivery_fees_info_dialog_no_minimum_order))
                } else {
                    (
                            resources.getString(
                                MenuStrings.delivery_fees_info_dialog_minimum_order_value,
                                formattedMinimumValue,
                            )
                            )
                }
            }
            return null
        }

    /**
     * Rows come in a fixed order: delivery fee, at most one service fee row, small order fee, then
     * deposit. Dividers go only between rows, so [DELIVERY_FEE_VIEW, DEPOSIT] becomes
     * [DELIVERY_FEE_VIEW, DIVIDER, DEPOSIT].
     */
    val feeTypes: ImmutableList<BasketFeeRow>
        get() {
            val allFeeTypes =
                buildList {
                    if (isDeliveryMode == true) {
                        add(BasketFeeRow.DELIVERY_FEE_VIEW)
                    }
                    // Delivery is checked first, so when the flag makes both checks true, only the
                    // delivery service-fee row is added.
                    if (isDeliveryServiceFeeShown()) {
                        add(BasketFeeRow.SERVICE_FEE_IN_DELIVERY)
                    } else if (isCollectionServiceFeeShown()) {
                        add(BasketFeeRow.SERVICE_FEE_IN_COLLECTION)
                    }
                    displayDeliveryFees?.minimumOrder?.let {
                        val isSmallOrderFeeEnabled =
                            featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_SMALL_ORDER_FEE)
                        // A missing minimum order skips the flag lookup entirely.
                        if (isSmallOrderFeeEnabled && it != 0.0) {
                            add(BasketFeeRow.SMALL_ORDER_FEE)
                        }
                    }
                    if (menuDisplayDepositFeature.isFeatureEnabled()) {
                        add(BasketFeeRow.DEPOSIT)
                    }
                }
            val listWithDividers =
                buildList {
                    allFeeTypes.forEach { feeRowType ->
                        addAll(listOf(feeRowType, BasketFeeRow.DIVIDER))
                    }
                }
            // Removes the trailing divider. An empty row list stays empty.
            return listWithDividers.dropLast(1).toImmutableList()
        }

    fun isCollectionServiceFeeShown(): Boolean {
        if (isServiceFeeShown()) return true
        // Here a null mode counts as not delivering.
        return hasCollectionServiceFee == true && isDeliveryMode != true
    }

    fun isDeliveryServiceFeeShown(): Boolean {
        if (isServiceFeeShown()) return true
        return hasDeliveryServiceFee == true && isDeliveryMode == true
    }
}
