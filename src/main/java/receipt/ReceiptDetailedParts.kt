/*
 * Composables for the detailed receipt: its item list and its refund section. The item list reuses
 * receiptItemsList, which adds rows without a container of its own, so this Column holds and
 * spaces them. The refund section appears only when there is a refund amount or a refund note.
 * Test tags mark each section for UI tests.
 */
package receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import model.RestaurantsAndFilters
import ordersummary.R
import theme.ThemeValues

/** The detailed receipt's items: "2 x Margherita" with what they cost. */
@Composable
fun ReceiptOrderDetails(uiModel: RestaurantsAndFilters.ReceiptUiModel) {
    // receiptItemsList adds its rows straight into this Column, so spacedBy sets the gap between
    // items.
    Column(Modifier.fillMaxWidth().testTag("order_detailed_items"), verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small)) {
        receiptItemsList(uiModel.receiptItems)
    }
}

/** What was refunded and for which items; a receipt without a refund shows nothing here. */
@Composable
fun RefundDetails(refund: RestaurantsAndFilters.Refund) {
    // Returns before adding anything, so a receipt without a refund leaves no empty column or
    // spacing. Either field alone is enough to show the section.
    if (refund.refundAmount == null && refund.refundNote == null) return
    Column(Modifier.fillMaxWidth().testTag("order_detailed_refund"), verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small)) {
        refund.refundAmount?.let {
            Row(Modifier.fillMaxWidth()) {
                // The label takes the remaining width, which pushes the amount to the end of the
                // row.
                Text(stringResource(R.string.order_summary_label_total_refunded), Modifier.weight(1f), style = ThemeValues.typography.bodyStrong, color = ThemeValues.colors.contentDefault)
                Text(it, Modifier.testTag("order_detailed_refund_amount"), style = ThemeValues.typography.bodyStrong, color = ThemeValues.colors.contentDefault)
            }
        }
        // The note appears in the subdued colour under the amount, and it shows even when there is
        // no amount.
        refund.refundNote?.let { Text(it, style = ThemeValues.typography.body, color = ThemeValues.colors.contentSubdued) }
    }
}
