/*
 * Shows a caption under the cash payment option: the chosen cash amount, an exact-amount note with
 * the order total, or a prompt to pick an amount. The caption animates in only when card details
 * exist and the summary's payment type is cash.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import model.DisplaySummary
import selection.PaymentCardDetails
import details.PaymentDetails.PaymentType.CASH
import payments.R.string as Strings
import app.theme.AppTheme

@Composable
fun PaymentOptionCashInfo(
    paymentCardDetails: PaymentCardDetails?,
    displaySummary: DisplaySummary?,
    modifier: Modifier = Modifier
) {
    val cashChangeValue = paymentCardDetails?.getCashAmount()
    val orderTotalCost = displaySummary?.getFormattedTotal()

    // The text is computed even while hidden, so the exit animation still has content. If both
    // values are present and isExactAmount() is true, the result is the exact-amount string with
    // the formatted total. If isExactAmount() is false, the result is the cash amount itself. If
    // either value is null, the result is the select-amount prompt.
    val selectedOptionText = when {
        cashChangeValue != null && orderTotalCost != null -> when {
            // The !! cannot throw here, because a non-null cashChangeValue can only come from a
            // non-null paymentCardDetails.
            paymentCardDetails!!.isExactAmount() -> stringResource(Strings.payment_options_cash_exact_amount, orderTotalCost)
            else -> { cashChangeValue }
        }
        else -> stringResource(Strings.payment_options_cash_select_amount)
    }
    // A null displaySummary makes the comparison false, so the caption stays hidden.
    val selectedOptionTextVisible = paymentCardDetails != null && displaySummary?.getPaymentType() == CASH.value

    AnimatedVisibility(visible = selectedOptionTextVisible) {
        Text(
            modifier = modifier,
            text = selectedOptionText,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.caption
        )
    }
}
