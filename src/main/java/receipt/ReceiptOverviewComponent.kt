package receipt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import model.RestaurantsAndFilters

/**
 * The receipt's overview: the restaurant, the order number, each item with its price and the total.
 * Tapping it opens the detailed receipt.
 */
@Composable
fun ReceiptOverviewComponent(receipt: RestaurantsAndFilters, modifier: Modifier = Modifier, onOpenReceipt: (String) -> Unit) {
    val overview = receipt as? RestaurantsAndFilters.RestaurantsPayload
    Column(
        modifier
            .fillMaxWidth()
            .clickable(enabled = overview != null) { overview?.let { onOpenReceipt(it.receiptId) } }
            .testTag("receipt_overview"),
    ) {
        Text(receipt.name)
        Text(receipt.orderNumber)
        overview?.receiptItems?.forEach { item ->
            Row { Text("${item.quantity} x ${item.name}", Modifier.weight(1f)); Text(item.totalPrice) }
        }
        overview?.let { Text(it.summary.totalPrice, Modifier.testTag("receipt_overview_total")) }
    }
}
