/*
 * Composables for the receipt overview: a header with the restaurant name and order number, and
 * rows of items. receiptItemsList adds bare rows with no container of its own, so the caller's
 * layout arranges and spaces them, as the detailed receipt's Column does.
 */
package receipt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import model.RestaurantsAndFilters
import model.RestaurantsAndFilters.RestaurantsPayload
import theme.ThemeValues

/** The receipt overview's top: the restaurant's name and the order number. */
@Composable
fun receiptHeader(payload: RestaurantsPayload) {
    Column(Modifier.fillMaxWidth()) {
        // Name and order number are shown as given, each tagged for UI tests.
        Text(payload.name, Modifier.testTag("receipt_restaurant_name"), style = ThemeValues.typography.title, color = ThemeValues.colors.contentDefault)
        Text(payload.orderNumber, Modifier.testTag("receipt_order_number"), style = ThemeValues.typography.body, color = ThemeValues.colors.contentDefault)
    }
}

/** The receipt overview's items: "2 x Margherita" with what they cost. */
@Composable
fun receiptItemsList(items: List<RestaurantsAndFilters.ReceiptItem>) {
    // Adds one Row per item to the caller's layout, and nothing for an empty list.
    items.forEach { item ->
        Row(Modifier.fillMaxWidth()) {
            // The weighted name pushes the price to the row's end. Quantity 2 and name Margherita
            // read "2 x Margherita", and the price string is shown unchanged.
            Text("${item.quantity} x ${item.name}", Modifier.weight(1f), style = ThemeValues.typography.body, color = ThemeValues.colors.contentDefault)
            Text(item.totalPrice, style = ThemeValues.typography.body, color = ThemeValues.colors.contentDefault)
        }
    }
}
