/*
 * Renders a checkout basket's price breakdown in Compose: a subtotal row, one row per basket fee,
 * then the delivery, transaction-cost and additional-fee sections, followed by the final totals.
 * In this file every amount is formatted with formatPrice(amount, false). The default formatter
 * returns an empty string, so callers must pass a real one to show prices. Info icons call small
 * helpers that pass a fixed BottomSheetType to onInfoClick. Each row merges its children's
 * semantics into one content description.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.checkout.state.BasketFee
import checkoutstate.BasketFeeType
import app.checkout.state.CustomerDetailsUiState
import icons.IconResources
import checkout.customerdetails.nav.BottomSheetType
import strings.CommonStringRes
import theme.ThemeValues

@Composable
fun BasketBreakdown(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = { _: Double, _: Boolean -> "" },
    smallOrderFeeStyle: SheetState? = null,
    onInfoClick: (BottomSheetType) -> Unit = { },
    onToggle: (Boolean) -> Unit = { _ -> },
) {
    // Formatted once so the visible text and the row's semantics show the same string.
    val subtotal = formatPrice(
        displayCustomerDetails.basket.subtotal,
        false
    )
    val subtotalLabel = stringResource(CommonStringRes.checkout_details_subtotal_label)
    Column(
        modifier = modifier.padding(
            start = ThemeValues.spacings.medium,
            end = ThemeValues.spacings.medium,
            bottom = ThemeValues.spacings.medium
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clearAndSetSemantics drops the children's semantics, so a screen reader reads one
        // description for the whole row instead of the two texts separately.
        Row(
            modifier = Modifier
                .clearAndSetSemantics {
                    setSubtotalSemantics(subtotalLabel, subtotal, this)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the spare width, which pushes the amount to the row's
            // end.
            TextFee(
                text = subtotalLabel,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = ThemeValues.spacings.medium)
                    .testTag("sub_total_label_tag"),
                textStyle = ThemeValues.typography.bodyStrong
            )
            TextFee(text = subtotal, textStyle = ThemeValues.typography.bodyStrong)
        }
        // One row per fee, in list order; an empty fee list renders no rows.
        displayCustomerDetails.basket.fees.forEach { basketFee ->
            val feeText = formatPrice(
                basketFee.amount,
                false
            )
            Row(
                modifier = Modifier
                    .clearAndSetSemantics {
                        // The description always uses basketFee.label, even when the visible label
                        // is the service-fee string resource.
                        setItemSemantics(basketFee, feeText, this)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = ThemeValues.spacings.medium)
                ) {
                    // Show polite UI label instead of raw fee.label for service fee
                    if (basketFee.type.lowercase() == BasketFeeType.SERVICE_FEE.text && displayCustomerDetails.basket.serviceFeeEnabled) {
                        TextFee(text = stringResource(CommonStringRes.checkout_payment_service_fee_label))
                    } else {
                        // fill = false lets a long label shrink to leave room for any icon after
                        // it, without stretching a short label.
                        TextFee(text = basketFee.label, modifier = Modifier.weight(1f, fill = false))
                    }
                    // Both deposit and item-deposit-group fees get the deposit info icon; the fee
                    // type is lowercased before each comparison.
                    if (basketFee.type.lowercase() == BasketFeeType.DEPOSIT.text || basketFee.type.lowercase() == BasketFeeType.ITEM_DEPOSIT_GROUP.text) {
                        Spacer(modifier = Modifier.width(ThemeValues.spacings.small))
                        IconCheckout(
                            modifier = Modifier
                                .clickable {
                                    // Tapping the icon asks the caller to open the deposit info
                                    // sheet.
                                    onDepositInfoClick(onInfoClick)
                                }
                                .testTag("deposit_icon_tag"),
                            imageVector = ImageVector.vectorResource(IconResources.ic_pie_alert_info_info_circle),
                            color = ThemeValues.colors.icon,
                            width = 20.dp,
                            height = 20.dp
                        )
                    }
                    // Whether the info icon appears depends on isServiceFeeInfoAvailable, which is
                    // checked separately from the serviceFeeEnabled flag that chooses the label.
                    if (basketFee.type.lowercase() == BasketFeeType.SERVICE_FEE.text && displayCustomerDetails.isServiceFeeInfoAvailable) {
                        Spacer(modifier = Modifier.width(ThemeValues.spacings.small))
                        IconCheckout(
                            modifier = Modifier
                                .clickable {
                                    onServiceFeeInfoClick(onInfoClick)
                                }
                                .testTag("service_fee_icon_tag"),
                            imageVector = ImageVector.vectorResource(IconResources.ic_pie_alert_info_info_circle),
                            contentDescription = stringResource(
                                CommonStringRes.menu_service_fee_info_content_description
                            ),
                            color = ThemeValues.colors.icon,
                            width = 20.dp,
                            height = 20.dp
                        )
                    }

                    if(basketFee.type.lowercase()==BasketFeeType.SMALL_ORDER_FEE.text){
                        // The optional sheet state is passed through as given, so it is null
                        // unless the caller supplies one.
                        SmallOrderFeeLine(state = smallOrderFeeStyle, onInfoClick = onInfoClick, onToggle = onToggle)
                    }
                }
                // Placed after the weighted inner row, so the amount lines up at the row's end.
                TextFee(text = feeText)
            }
        }

        DeliveryFeeBreakdown(
            displayCustomerDetails = displayCustomerDetails,
            emptyFeeText = formatPrice,
            onFeeInfoClick = onInfoClick
        )

        // Both amounts must be positive; for example, a delivery fee of 0 with a transaction cost
        // of 0.5 hides this section.
        if (displayCustomerDetails.deliveryFee.amount > 0 && displayCustomerDetails.basket.transactionCost > 0) {
            TransactionCostsBreakdown(
                displayCustomerDetails = displayCustomerDetails,
                feeFormatter = formatPrice
            )
        }

        AdditionalFeesBreakdown(
            displayCustomerDetails = displayCustomerDetails,
            formatPrice = formatPrice
        )
    }

    // Called outside the padded Column, so the totals get neither the caller's modifier nor the
    // padding, and the parent layout decides where they go.
    FinalTotalsBreakdown(
        displayCustomerDetails = displayCustomerDetails,
        formatPrice = formatPrice
    )
}

/**
 * Maps a tap on the service-fee icon to the SERVICE_FEE_INFO sheet.
 */
private fun onServiceFeeInfoClick(onInfoClick: (BottomSheetType) -> Unit) {
    onInfoClick(BottomSheetType.SERVICE_FEE_INFO)
}

private fun onDepositInfoClick(onInfoClick: (BottomSheetType) -> Unit) {
    onInfoClick(BottomSheetType.DEPOSIT_INFO)
}

private fun setSubtotalSemantics(
    subtotalLabel: String,
    subtotal: String,
    semanticPropertyReceiver: SemanticsPropertyReceiver
) {
    // The parts are joined with no separator; for example, label "Subtotal" and amount "10.00"
    // give "Subtotal10.00".
    semanticPropertyReceiver.contentDescription = subtotalLabel + subtotal
}

private fun setItemSemantics(
    it: BasketFee,
    feeText: String,
    semanticPropertyReceiver: SemanticsPropertyReceiver
) {
    // Same joining as the subtotal, using the fee's raw label and its formatted amount.
    semanticPropertyReceiver.contentDescription = it.label + feeText
}
