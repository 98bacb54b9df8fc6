/*
 * Draws the basket's final total as a thin inset divider and then a row with a label on the left
 * and an amount on the right. If the basket breakdown has a custom total, its label and value are
 * used as given; otherwise the label is the default total string and the amount is the basket
 * total passed through formatPrice. The row is exposed to accessibility as one item.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.checkout.state.CustomerDetailsUiState
import strings.StringRes
import theme.ThemeValues

@Composable
fun FinalTotalsBreakdown(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
) {
    // Both are declared without values; Kotlin then requires each branch below to assign each of
    // them exactly once.
    val totalLabel: String
    val totalValue: String
    with(displayCustomerDetails.basketBreakdown) {
        if (this.hasCustomTotal()) {
            totalLabel = customTotal().label()
            totalValue = customTotal().value()
        } else {
            totalLabel = stringResource(StringRes.checkout_details_total_label)
            totalValue = formatPrice(displayCustomerDetails.basketBreakdown.total(), false)
        }
    }
    DividerThin(Modifier.padding(start = ThemeValues.spacings.large, end = ThemeValues.spacings.large))
    // clearAndSetSemantics replaces the children's semantics, so a label "Total" and value "9.99"
    // are read out once as "Total 9.99".
    Row(
        modifier = modifier
            .clearAndSetSemantics { contentDescription = "$totalLabel $totalValue" }
            .padding(ThemeValues.spacings.large),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label all the width left over, which pushes the amount to the end
        // edge.
        textFee(
            text = totalLabel,
            modifier = Modifier
                .weight(1f)
                .padding(end = ThemeValues.spacings.large)
                .testTag("total_label_tag"),
            style = ThemeValues.typography.body,
        )
        textFee(
            text = totalValue,
            style = ThemeValues.typography.body,
        )
    }
}
