package receiptui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.PieTopBar
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.TopBarNavigation
import com.privomex.pie2.utils.PieAction
import model.RestaurantsAndFilters.ReceiptUiModel
import orders.R
import theme.OrdersTheme

/** The detailed receipt's top bar, whose back button runs [onBack]. */
@Composable
fun ReceiptTopBar(onBack: () -> Unit) {
    PieTopBar(
        navigation = TopBarNavigation.Icon(PieAction(stringResource(R.string.orders_details_back_button_content_description), onBack)),
        title = TopBarContent.Title.Text(stringResource(R.string.orders_receipt_title)),
    )
}

/**
 * The detailed receipt: the restaurant and order number, when it was ordered, each item with its
 * price, the sums, the total and what was refunded.
 */
@Composable
fun ReceiptDetailedContent(receipt: ReceiptUiModel) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(OrdersTheme.spacing.medium).testTag("receipt_detailed")) {
        Text(receipt.name)
        Text(receipt.orderNumber)
        Text(receipt.orderedOnDate)
        receipt.receiptItems.forEach { item ->
            Row { Text("${item.quantity} x ${item.name}", Modifier.weight(1f)); Text(item.totalPrice) }
        }
        receipt.items.forEach { line ->
            Row { Text(line.label.resolve(context.resources), Modifier.weight(1f)); Text(line.price.resolve(context.resources)) }
        }
        Text(receipt.total.amount, Modifier.testTag("receipt_detailed_total"))
        receipt.refund.refundAmount?.let { Text(it) }
        receipt.refund.refundNote?.let { Text(it) }
    }
}
