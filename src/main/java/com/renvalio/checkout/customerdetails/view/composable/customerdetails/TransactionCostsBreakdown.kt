/*
 * Renders a transaction-costs row: a localized label that takes the free width, followed by the
 * formatted fee. The fee comes from the UI state's breakdown through feeFormatter, whose default
 * returns an empty string, so without a formatter only the label shows.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.checkout.state.CustomerDetailsUiState
import resources.StringRes
import theme.ThemeValues

@Composable
internal fun TransactionCostsBreakdown(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    feeFormatter: (Double, Boolean) -> String = { _, _ -> "" },
) {
    val label = stringResource(StringRes.checkout_details_transaction_costs_label)
    val fee = feeFormatter(displayCustomerDetails.breakdown().fee, false)

    Row(
        modifier = modifier.clearAndSetSemantics {
            // The children's semantics are replaced, so screen readers announce one description
            // that joins the label and the fee with no separator.
            contentDescription = label + fee
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        textFee(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(end = ThemeValues.spacings.medium),
        )
        textFee(
            text = fee,
        )
    }
}
