package receiptui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.PieTopBar
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.TopBarNavigation
import com.privomex.pie2.utils.PieAction
import model.RestaurantsAndFilters.ReceiptUiModel
import orders.R
import receipt.ReceiptDetailedContent as ReceiptDetailedComponent

/** The detailed receipt's top bar, whose back button runs [onBack]. */
@Composable
fun ReceiptTopBar(onBack: () -> Unit) {
    PieTopBar(
        navigation = TopBarNavigation.Icon(PieAction(stringResource(R.string.orders_details_back_button_content_description), onBack)),
        title = TopBarContent.Title.Text(stringResource(R.string.orders_receipt_title)),
    )
}

/** The detailed receipt: the receipt (header, refund, items, sums, total, payment, date). */
@Composable
fun ReceiptDetailedContent(receipt: ReceiptUiModel) {
    ReceiptDetailedComponent(receipt, Modifier.testTag("receipt_detailed"))
}
