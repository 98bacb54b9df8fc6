/*
 * Draws a receipt's refund card with Jetpack Compose. RefundComponent stacks four parts in a fixed
 * order: substituted items, out-of-stock items, refund detail rows, and a footer with the total
 * refunded. Each part reads only its own piece of ReceiptUiModel.Refund, and the two item sections
 * draw nothing when their data is null or empty. Both item lists keep a remembered widest-price
 * value. Every row's size callback can only raise it, and the raised value is passed back to all
 * rows so their prices line up.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import model.OrderItemUiModel
import model.ReceiptUiModel
import ordersummary.R
import icons.R as IconsR
import theme.Spacings
import theme.ThemeValues

@Composable
private fun RefundDetails(details: ImmutableList<ReceiptUiModel.RefundDetail>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap),
        modifier = Modifier.fillMaxWidth()
    ) {
        if (details.isNotEmpty()) {
            for (detail in details) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ORDER_RECEIPT_REFUND_DETAILS")
                ) {
                    Text(
                        text = stringResource(R.string.order_summary_out_of_stock_refund_details_service_charge),
                        style = ThemeValues.typography.body,
                        color = ThemeValues.colors.contentDefault
                    )
                    Text(
                        text = detail.amount,
                        style = ThemeValues.typography.body,
                        color = ThemeValues.colors.contentDefault
                    )
                }
            }
            Divider(color = ThemeValues.colors.divider, thickness = 1.dp)
        }
    }
}

@Composable
private fun RefundFooter(totalRefunded: String, showSamePriceInfo: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap),
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth().testTag("ORDER_RECEIPT_FOOTER_TOTAL_REFUND")
        ) {
            Text(
                text = stringResource(R.string.order_summary_label_total_refunded),
                style = ThemeValues.typography.bodyStrong,
                color = ThemeValues.colors.contentDefault
            )
            Text(
                text = totalRefunded,
                style = ThemeValues.typography.bodyStrong,
                color = ThemeValues.colors.contentDefault
            )
        }
        Text(
            modifier = Modifier.testTag("ORDER_RECEIPT_FOOTER_DESCRIPTION"),
            text = if (showSamePriceInfo) {
                stringResource(R.string.order_summary_receipt_substitution_same_price_text)
            } else {
                stringResource(R.string.order_summary_label_refund_info)
            },
            style = ThemeValues.typography.body,
            color = ThemeValues.colors.contentDefault
        )
    }
}

@Composable
private fun SubstitutionRefundPriceDifference(substitutions: ReceiptUiModel.Substitutions, hasOutOfStockItems: Boolean) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth()
    ) {
        if (substitutions.isSamePrice) {
            if (hasOutOfStockItems) {
                Text(
                    modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_PRICE_DIFFERENCE_TEST_TAG"),
                    text = stringResource(R.string.order_summary_receipt_substitution_same_price_text),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.contentDefault
                )
            }
        } else {
            Text(
                modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_PRICE_DIFFERENCE_TEST_TAG"),
                text = stringResource(R.string.order_summary_receipt_substitution_price_difference_text),
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.contentDefault
            )
            Text(
                text = substitutions.priceDifference,
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.contentDefault
            )
        }
    }
}

@Composable
private fun SubstitutionSection(uiModel: ReceiptUiModel.Refund) {
    val substitutions = uiModel.substitutions
    if (substitutions != null) {
        if (substitutions.items.isNotEmpty()) {
            SubstitutionsHeader(substitutions.items.size)
            SubstitutionsItemsList(substitutions)
            // A missing out-of-stock model maps to -1, so the flag is true only for a positive
            // item count. For example, null gives -1, which is false; zero items gives false;
            // three items gives true.
            SubstitutionRefundPriceDifference(substitutions, (uiModel.outOfStock?.items?.size ?: -1) > 0)
            // The divider is drawn when an out-of-stock model exists, even one with no items, or
            // when the prices differ. It is skipped only for a same-price substitution with no
            // out-of-stock model.
            if (uiModel.outOfStock != null || !substitutions.isSamePrice) {
                Divider(color = ThemeValues.colors.divider, thickness = 1.dp)
            }
        }
    }
}

@Composable
private fun SubstitutionsHeader(count: Int) {
    Row(
        modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_HEADER_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(IconsR.drawable.ic_pie_currency_conversion_rate),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeValues.colors.iconDefault
        )
        Text(
            text = pluralStringResource(R.plurals.order_summary_receipt_substitution_title, count),
            style = ThemeValues.typography.heading,
            color = ThemeValues.colors.contentDefault
        )
    }
}

@Composable
private fun SubstitutionsItemsList(substitutions: ReceiptUiModel.Substitutions) {
    Column(modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_LIST_ITEM_TEST_TAG")) {
        // Widest price measured so far, shared by all rows so the prices line up
        var maxPriceWidth by remember { mutableIntStateOf(16) }

        substitutions.items.forEachIndexed { index, item ->
            if (item.original != null && item.substitute != null) {
                // The fourth argument is a remembered callback taking an IntSize that only ever
                // raises maxPriceWidth. Each raise is a state write, which recomposes this list
                // and hands the larger value to every row as minPriceWidth. For example, measured
                // widths of 40 then 60 move the value from 16 to 40 to 60, and all rows then
                // receive 60.
                ReceiptItem(
                    item.original,
                    index,
                    false,
                    remember {
                        { size: IntSize ->
                            if (maxPriceWidth < size.width) {
                                maxPriceWidth = size.width
                            }
                        }
                    },
                    minPriceWidth = maxPriceWidth
                )
                Spacer(modifier = Modifier.height(ThemeValues.spacing.itemGap))
                // Draws the substitute of the entry at this same index, directly under the
                // original item.
                ReceiptItemOutOfStock(substitutions, index, ThemeValues.spacing)
                // An optional label sits under the substitute, indented to line up with the
                // substitute's indented name.
                if (item.substitute.showLabel) {
                    ReceiptItemLabel(
                        modifier = Modifier.padding(
                            top = ThemeValues.spacing.smallGap,
                            start = ThemeValues.spacing.contentPadding
                        )
                    )
                }
                Spacer(modifier = Modifier.height(ThemeValues.spacing.itemGap))
            }
        }
        // This divider is always drawn, even when every entry was skipped and no rows appeared.
        Divider(color = ThemeValues.colors.divider, thickness = 1.dp)
    }
}

@Composable
private fun OutOfStockHeader(count: Int) {
    Row(
        modifier = Modifier.testTag("ORDER_RECEIPT_OUT_OF_STOCK_HEADER_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(IconsR.drawable.ic_pie_corporate_hand_coins),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeValues.colors.iconDefault
        )
        Text(
            text = pluralStringResource(R.plurals.order_summary_out_of_stock_title, count),
            style = ThemeValues.typography.heading,
            color = ThemeValues.colors.contentDefault
        )
    }
}

@Composable
private fun OutOfStockItemsList(items: ImmutableList<OrderItemUiModel>) {
    Column(
        modifier = Modifier.testTag("ORDER_RECEIPT_OUT_OF_STOCK_LIST_ITEM_TEST_TAG"),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap)
    ) {
        // Widest price measured so far, shared by all rows so the prices line up
        var maxPriceWidth by remember { mutableIntStateOf(16) }

        // Each row gets the same grow-only width callback as in the substitution list, so prices
        // here align with one another.
        items.forEachIndexed { index, item ->
            ReceiptItem(
                item,
                index,
                false,
                remember {
                    { size: IntSize ->
                        if (maxPriceWidth < size.width) {
                            maxPriceWidth = size.width
                        }
                    }
                },
                minPriceWidth = maxPriceWidth
            )
        }
        Divider(color = ThemeValues.colors.divider, thickness = 1.dp)
    }
}

@Composable
private fun OutOfStockSection(uiModel: ReceiptUiModel.Refund) {
    val outOfStock = uiModel.outOfStock
    if (outOfStock != null) {
        if (outOfStock.items.isNotEmpty()) {
            OutOfStockHeader(outOfStock.items.size)
            OutOfStockItemsList(outOfStock.items)
        }
    }
}

@Composable
private fun ReceiptItemOutOfStock(substitutions: ReceiptUiModel.Substitutions, index: Int, spacings: Spacings) {
    val item = substitutions.items[index].substitute
    if (item != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacings.contentPadding)) {
            // The weighted inner row takes all the width the price text leaves. Its trailing
            // weighted Spacer pushes the name to the start.
            Row(modifier = Modifier.weight(1f)) {
                ReceiptItemName(
                    item.name,
                    Modifier.padding(start = ThemeValues.spacing.contentPadding)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            Text(
                text = item.totalPrice,
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.contentSubdued,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .widthIn(min = 52.dp)
                    .testTag("receipt_sub_item_total_price" + index)
            )
        }
    }
}

@Composable
fun RefundComponent(uiModel: ReceiptUiModel.Refund, modifier: Modifier = Modifier) {
    if (uiModel.isVisible) {
        Column(
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemGap),
            modifier = modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.containerDefault, ThemeValues.shapes.container)
                .padding(ThemeValues.spacing.contentPadding)
        ) {
            // The sections keep this order. The substitution section's trailing divider depends on
            // whether an out-of-stock section may follow it.
            SubstitutionSection(uiModel)
            OutOfStockSection(uiModel)
            RefundDetails(uiModel.refundDetails)
            RefundFooter(uiModel.totalRefunded, uiModel.showSamePriceInfo)
        }
    }
}
