/*
 * Renders the checkout price breakdown as a padded column with one row per line item from the
 * state's purchase breakdown. Each item is routed by its type tags: offers, service fee, small
 * order fee, deposit, delivery fee or membership, the remaining detailed items, and a shared
 * branch for subtotal, bag fee, shared balance and stamp card. All amounts go through the caller's
 * formatter, and every info icon reports through onInfoClicked with a BottomSheetType. After the
 * rows, a non-detailed breakdown adds the final totals and pricing explanation, and the
 * restricted-voucher text is always emitted after the column.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import checkout.customerdetails.nav.BottomSheetType
import checkout.R
import com.renvalio.checkout.api.model.response.LineItemType
import designsystem.R as DesignSystemR
import lineitem.LineItemTypeWithVouchers
import app.checkout.state.BasketLineItem
import app.checkout.state.CustomerDetailsUiState
import state.isRestrictedVoucherEnabled
import theme.AppTheme

/**
 * The PurchaseBreakdown composable function renders the purchase breakdown details using a
 * column of rows. It provides a user interface for displaying the individual line items in
 * the purchase breakdown. The line items are displayed in the order of the breakdown's list.
 *
 * Each line item is shown as a row with the label of the line item and the corresponding
 * amount.
 *
 * When the line item type is "Service Fee" and the service fee info is enabled, an info icon
 * is displayed next to the label of the line item. Clicking on the info icon triggers the
 * [onInfoClicked] callback.
 */
@Composable
fun PurchaseBreakdown(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    formatter: (Double, Boolean) -> String = { _, _ -> "" },
    colors: SheetState? = null,
    onInfoClicked: (BottomSheetType) -> Unit = {},
    onBooleanChanged: (Boolean) -> Unit = {}
) {
    // Formatted once before the loop so a service fee row can show a zero amount without calling
    // the formatter again; with the default formatter this is the empty string like every other
    // amount.
    val zeroAmountFormatted = formatter(0.0, false)
    // Main column displaying order summary details
    Column(
        modifier = modifier.padding(
            start = AppTheme.spacing.contentPadding,
            end = AppTheme.spacing.contentPadding,
            bottom = AppTheme.spacing.contentPadding
        )
    ) {
        // Items keep the list's order, and each item enters exactly one branch of the chain below.
        // The offer check runs first, so an item tagged both OFFER and, say, SERVICE_FEE is drawn
        // as an offer.
        displayCustomerDetails.purchaseBreakdown.lineItems.forEach { lineItem ->
            // Getting formatted amounts for the line item
            val amount = lineItem.amount
            // The raw amount formatted without the sign flip; every branch except the offer branch
            // uses this text for its visible amount or its spoken description.
            val amountFormatted = formatter(amount, false)

            // A null types list counts as not a benefit; the flag only changes how the amount text
            // is styled through LineItemText.
            val isBenefitLineItem =
                lineItem.types?.contains(LineItemTypeWithVouchers.BENEFIT.value) ?: false
            // Read from the screen state, not from the item, so it is the same for every row in
            // the loop.
            val isRemoveBenefitLineItem = displayCustomerDetails.canRemoveBenefit

            // Depends only on the state, so it yields the same value on every iteration; both the
            // feature check and the state's own flag must be true.
            val hasRestrictedVoucher =
                isRestrictedVoucherEnabled(displayCustomerDetails) && displayCustomerDetails.hasRestrictedVouchers
            // The string is looked up on every iteration, and takeIf turns it into null when there
            // is no restricted voucher, so LineItemText gets no subtitle in that case.
            val restrictedVoucherText =
                stringResource(id = R.string.restricted_vouchers_checkout_details_voucher_label_inline_message)
                    .takeIf { hasRestrictedVoucher }

            // A null types list is treated as not an offer, and the item then falls through to the
            // checks below.
            val shouldShowLineItemWithNegativeAmount =
                lineItem.types?.contains(LineItemTypeWithVouchers.OFFER.value) ?: false

            // Offer rows show the amount negated, so a stored amount of 2.5 is passed to the
            // formatter as -2.5, whatever sign the formatter then prints.
            if (shouldShowLineItemWithNegativeAmount) {
                Row(
                    modifier = Modifier
                        .clearAndSetSemantics {
                            // Clearing the children's semantics and setting one description makes
                            // a screen reader read label and negated amount as a single phrase
                            // rather than two separate texts.
                            contentDescription = lineItem.label + formatter(-lineItem.amount, false)
                        }, // Combined announcement for label and amount
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LineItemText(
                        text = lineItem.label,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = AppTheme.spacing.contentPadding),
                        style = AppTheme.typography.regular
                    )
                    // Unlike the label, this text has no weight, so it takes its natural width and
                    // sits after the weighted label at the row's end.
                    LineItemText(
                        text = formatter(-lineItem.amount, false),
                        style = AppTheme.typography.regular,
                        isBenefit = isBenefitLineItem,
                        isRemoveBenefitEnabled = isRemoveBenefitLineItem
                    )
                }
            } else if (lineItem.type != LineItemType.SUBTOTAL.value &&
                lineItem.types?.contains(LineItemTypeWithVouchers.BAG_FEE.value) != true &&
                lineItem.types?.contains(LineItemTypeWithVouchers.SHARED_BALANCE.value) != true &&
                lineItem.types?.contains(LineItemTypeWithVouchers.STAMP_CARD.value) != true
            ) {
                // Reached only for items that are not SUBTOTAL and carry none of BAG_FEE,
                // SHARED_BALANCE or STAMP_CARD; those four fall to the final else branch.
                if (lineItem.types?.contains(LineItemTypeWithVouchers.SERVICE_FEE.value) == true) {
                    Row(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                // The spoken description uses the real formatted fee, independent
                                // of the showZeroServiceFee choice made for the visible amount.
                                contentDescription = lineItem.label + amountFormatted
                            }, // Combined announcement for label and amount
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The inner row takes the weighted space, which pushes the amount text to
                        // the end and keeps label and icon together on the left.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = AppTheme.spacing.contentPadding)
                        ) {
                            // With fill = false the label may be narrower than its weighted share,
                            // so the icon follows the text directly, while a long label still
                            // cannot push the icon out of the row.
                            LineItemText(
                                text = lineItem.label,
                                modifier = Modifier.weight(1f, fill = false)
                            )
                            // The spacer and icon are added only when the state enables service
                            // fee info; otherwise the row shows just the label and the amount.
                            if (displayCustomerDetails.isServiceFeeInfoAvailable) {
                                Spacer(modifier = Modifier.width(AppTheme.spacing.iconGap))
                                // Because the parent row cleared its semantics, this icon's
                                // content description is not announced separately; only the row's
                                // combined label and amount are.
                                IconCheckout(
                                    modifier = Modifier
                                        .clickable {
                                            // The service fee row opens the SERVICE_FEE_INFO sheet
                                            // type, and the deposit row opens DEPOSIT_INFO through
                                            // the same callback.
                                            onInfoClicked(BottomSheetType.SERVICE_FEE_INFO)
                                        }
                                        .testTag("service_fee_icon_tag"),
                                    imageVector = ImageVector.vectorResource(
                                        id = DesignSystemR.drawable.ic_pie_alert_info_info_circle
                                    ),
                                    contentDescription = stringResource(
                                        R.string.menu_service_fee_info_content_description
                                    ),
                                    color = AppTheme.colors.infoIconTint,
                                    width = 20.dp,
                                    height = 20.dp
                                )
                            }
                        }

                        // For example, with showZeroServiceFee true and a fee formatted as 1.99,
                        // the row shows the text the formatter produced for 0.0 instead.
                        LineItemText(
                            // the breakdown decides whether the zero amount is shown instead of the fee
                            text = if (displayCustomerDetails.purchaseBreakdown.showZeroServiceFee) zeroAmountFormatted else amountFormatted,
                            isBenefit = isBenefitLineItem,
                            isRemoveBenefitEnabled = isRemoveBenefitLineItem
                        )
                    }
                } else if (lineItem.types
                        ?.contains(LineItemTypeWithVouchers.SMALL_ORDER_FEE.value) == true
                ) {
                    // This row has no separate info icon; any interaction sits inside
                    // SmallOrderFeeLine, which gets the callbacks below.
                    Row(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                contentDescription = lineItem.label + amountFormatted
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = AppTheme.spacing.contentPadding)
                        ) {
                            LineItemText(text = lineItem.label)
                            // colors, onInfoClicked and onBooleanChanged are handed on unchanged,
                            // so the info callback here has the same signature as the other rows'
                            // icons.
                            SmallOrderFeeLine(
                                state = colors,
                                onInfoClick = onInfoClicked,
                                onToggle = onBooleanChanged
                            )
                        }
                        LineItemText(
                            text = amountFormatted,
                            isBenefit = isBenefitLineItem,
                            isRemoveBenefitEnabled = isRemoveBenefitLineItem
                        )
                    }
                } else if (lineItem.types
                        ?.contains(LineItemTypeWithVouchers.ITEM_DEPOSIT.value) == true
                ) {
                    // Same layout as the service fee row, except the icon is not gated by any
                    // state flag and is shown in every deposit row.
                    Row(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                contentDescription = lineItem.label + amountFormatted
                            }, // Combined announcement for label and amount
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = AppTheme.spacing.contentPadding)
                        ) {
                            LineItemText(text = lineItem.label)
                            Spacer(modifier = Modifier.width(AppTheme.spacing.iconGap))
                            // This icon has no content description argument, and the parent row's
                            // cleared semantics leave only the combined label and amount for
                            // screen readers.
                            IconCheckout(
                                modifier = Modifier
                                    .clickable {
                                        onInfoClicked(BottomSheetType.DEPOSIT_INFO)
                                    }
                                    .testTag("deposit_icon_tag"),
                                imageVector = ImageVector.vectorResource(
                                    id = DesignSystemR.drawable.ic_pie_alert_info_info_circle
                                ),
                                color = AppTheme.colors.infoIconTint,
                                width = 20.dp,
                                height = 20.dp
                            )
                        }
                        LineItemText(
                            text = amountFormatted,
                            isBenefit = isBenefitLineItem,
                            isRemoveBenefitEnabled = isRemoveBenefitLineItem
                        )
                    }
                } else {
                    // True when any tag is DELIVERY_FEE or MEMBERSHIP; a null types list makes the
                    // comparison with true fail, so such items go to the detailed branch.
                    val isBenefitRow = lineItem.types?.any {
                        it == LineItemTypeWithVouchers.DELIVERY_FEE.value ||
                            it == LineItemTypeWithVouchers.MEMBERSHIP.value
                    } == true
                    // Delivery fee and membership rows are drawn by DeliveryFeeBreakdown, which
                    // formats its own amounts through the same formatter.
                    if (isBenefitRow) {
                        // A BasketLineItem is built from the label, the unformatted amount and the
                        // tags, and the formatter is passed as emptyFeeText for
                        // DeliveryFeeBreakdown to format with.
                        DeliveryFeeBreakdown(
                            displayCustomerDetails = displayCustomerDetails,
                            emptyFeeText = formatter,
                            onFeeInfoClick = onInfoClicked,
                            basketLineItem = BasketLineItem(lineItem.label, lineItem.amount, lineItem.types)
                        )
                    } else {
                        // In a non-detailed breakdown the remaining items draw nothing here; the
                        // totals block after the loop covers them instead.
                        if (displayCustomerDetails.purchaseBreakdown.isDetailed) {
                            val hasVoucher =
                                lineItem.types?.contains(LineItemTypeWithVouchers.VOUCHER.value) ?: false
                            // The test tag tells voucher rows apart from other detailed rows, and
                            // only voucher rows can carry the restricted-voucher subtitle.
                            val lineItemModifier = if (hasVoucher) "voucher_label_tag" else "other_line_item_label_tag"
                            // restrictedVoucherText is already null when no restricted voucher
                            // applies, so the subtitle shows only for a voucher row while that
                            // condition holds.
                            val voucherText = if (hasVoucher) restrictedVoucherText else null
                            Row(
                                modifier = Modifier
                                    .clearAndSetSemantics {
                                        contentDescription = lineItem.label + amountFormatted
                                    }, // Combined announcement for label and amount
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                LineItemText(
                                    text = lineItem.label,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = AppTheme.spacing.contentPadding)
                                        .testTag(lineItemModifier),
                                    subtitle = voucherText
                                )
                                // The visible amount is the item's displayValue, not the
                                // formatter's output, although the spoken description uses
                                // amountFormatted.
                                LineItemText(text = lineItem.displayValue)
                            }
                        }
                    }
                }
            } else {
                // Shared branch for SUBTOTAL items and for items tagged BAG_FEE, SHARED_BALANCE or
                // STAMP_CARD. Only the subtotal switches both texts to the emphasized style.
                Row(
                    modifier = Modifier
                        .clearAndSetSemantics {
                            contentDescription = lineItem.label + amountFormatted
                        }, // Combined announcement for label and amount
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LineItemText(
                        text = lineItem.label,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = AppTheme.spacing.contentPadding),
                        style = if (lineItem.type == LineItemType.SUBTOTAL.value) {
                            AppTheme.typography.emphasized
                        } else {
                            AppTheme.typography.regular
                        }
                    )
                    LineItemText(
                        text = amountFormatted,
                        style = if (lineItem.type == LineItemType.SUBTOTAL.value) {
                            AppTheme.typography.emphasized
                        } else {
                            AppTheme.typography.regular
                        },
                        isBenefit = isBenefitLineItem,
                        isRemoveBenefitEnabled = isRemoveBenefitLineItem
                    )
                }
            }
        }

        // Runs once after all rows and is the counterpart of the isDetailed check inside the loop;
        // a detailed breakdown gets neither the totals nor the explanation.
        if (!displayCustomerDetails.purchaseBreakdown.isDetailed) {
            // Both values must be strictly positive; for example a total of 0.0 hides the final
            // totals, while the pricing explanation below is still shown.
            if (displayCustomerDetails.summary.amount > 0.0 && displayCustomerDetails.purchaseBreakdown.total > 0.0) {
                FinalTotalsBreakdown(
                    displayCustomerDetails = displayCustomerDetails,
                    formatPrice = formatter
                )
            }
            // Not guarded by the amount checks, so it is emitted for every non-detailed breakdown.
            PricingExplanationText(
                displayCustomerDetails = displayCustomerDetails,
                formatter = formatter
            )
        }
    }
    // Placed outside the Column, so it is laid out by the caller's parent after the column and
    // gets none of the column's content padding.
    TalkAboutRestrictedVouchersText(
        displayCustomerDetails = displayCustomerDetails,
        formatter = formatter
    )
}
