/*
 * Renders a detailed order receipt in Compose from a single ReceiptUiModel. ReceiptDetailedContent
 * builds a lazy list holding the header, the refund details and one body item. The body stacks
 * order details, per-item lines, the total-paid block and the ordered-on date, with inset dividers
 * between them. The composables only read the model and keep no state of their own, so redrawing
 * depends entirely on the model passed in.
 */
package receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import model.RestaurantsAndFilters
import ordersummary.R
import theme.ThemeValues
import uitext.resolve

/**
 * Inset by the theme's horizontal and vertical spacing, and reused as the separator between every
 * receipt section.
 */
@Composable
private fun HorizontalDivider() {
    Divider(
        modifier = Modifier.padding(
            horizontal = ThemeValues.spacings.horizontal,
            vertical = ThemeValues.spacings.vertical,
        ),
    )
}

@Composable
private fun ReceiptSubTotals(uiModel: RestaurantsAndFilters.ReceiptUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
    ) {
        // Each line receives its position as well as its item; an empty items list draws nothing,
        // but the column still sits between its two dividers.
        uiModel.items.forEachIndexed { index, item -> ReceiptDetailedLine(index, item) }
    }
}

/**
 * Always draws the total row, then a paid-by row only when payment details exist.
 */
@Composable
private fun ReceiptTotalPaid(uiModel: RestaurantsAndFilters.ReceiptUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all width left over after the price texts, so the prices
            // end up at the right edge.
            Text(
                modifier =
                    Modifier
                        .weight(1f)
                        .testTag("order_detailed_total_text"),
                text = stringResource(R.string.order_summary_label_total_paid),
                color = ThemeValues.colors.text,
                style = ThemeValues.typography.titleMedium,
            )
            // The amount is struck through whenever total.isDiscounted is true; that flag is read
            // independently of jetPlusAmount, so a struck amount can appear with no second price
            // beside it.
            Text(
                modifier =
                    Modifier
                        .padding(start = ThemeValues.spacings.medium)
                        .testTag("order_detailed_total_price"),
                text = uiModel.total.amount,
                color = ThemeValues.colors.text,
                style = ThemeValues.typography.titleMedium,
                textDecoration = if (uiModel.total.isDiscounted) TextDecoration.LineThrough else null,
                textAlign = TextAlign.Center,
            )
            // Drawn only when jetPlusAmount is non-null, directly after the amount with a smaller
            // start gap.
            uiModel.total.jetPlusAmount?.let {
                Text(
                    modifier =
                        Modifier
                            .padding(start = ThemeValues.spacings.extraSmall)
                            .testTag("order_detailed_total_jet_plus_price"),
                    text = it,
                    color = ThemeValues.colors.text,
                    style = ThemeValues.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // When payment is null the whole paid-by row is left out, and the block ends after the
        // total row.
        uiModel.payment?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.testTag("order_detailed_paid_by_text"),
                    text = stringResource(it.paidByResId),
                    color = ThemeValues.colors.text,
                    style = ThemeValues.typography.bodySmall,
                )
                // This nested row fills the width left after the label and pushes the icon and
                // method text to the end, opposite the label.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The inner it shadows the payment and is the icon resource given to
                    // painterResource; a null contentDescription leaves the image unannounced by
                    // accessibility services.
                    it.cardIcon?.let {
                        Image(
                            modifier =
                                Modifier
                                    .padding(
                                        start = ThemeValues.spacings.medium,
                                        end = ThemeValues.spacings.small,
                                    )
                                    .height(24.dp)
                                    .width(32.dp)
                                    .testTag("order_detailed_paid_by_image"),
                            painter = painterResource(it),
                            contentDescription = null,
                        )
                    }
                    // Nothing is drawn when methodText is null; otherwise the text is resolved
                    // before display.
                    it.methodText?.let { method ->
                        Text(
                            modifier = Modifier.testTag("order_detailed_paid_by_method"),
                            text = resolve(method),
                            color = ThemeValues.colors.text,
                            style = ThemeValues.typography.bodySmall,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ReceiptDetailedBody(
    uiModel: RestaurantsAndFilters.ReceiptUiModel,
    modifier: Modifier = Modifier,
) {
    // The order is fixed: details, divider, item lines, divider, total paid, divider, then the
    // date.
    Column(modifier = modifier.fillMaxWidth()) {
        ReceiptOrderDetails(uiModel)
        HorizontalDivider()
        ReceiptSubTotals(uiModel)
        HorizontalDivider()
        ReceiptTotalPaid(uiModel)
        HorizontalDivider()
        // uiModel.orderedOnDate is passed as the single format argument of the string resource.
        Text(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("order_detailed_ordered_on_method"),
            text = stringResource(R.string.order_summary_detailed_receipt_ordered_on_date, uiModel.orderedOnDate),
            color = ThemeValues.colors.text,
            style = ThemeValues.typography.bodyMedium,
        )
        // Adds 8dp below the date at the end of the list.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun ReceiptDetailedContent(
    uiModel: RestaurantsAndFilters.ReceiptUiModel,
    modifier: Modifier = Modifier,
) {
    // Medium content padding on all sides applies to the list as a whole, not to each item.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(all = ThemeValues.spacings.medium),
    ) {
        // Header
        item {
            ReceiptHeader(uiModel, textStyle = ThemeValues.typography.titleSmall)
        }

        item {
            HorizontalDivider()
        }

        // Refund details
        item {
            // Refund details are always composed, even when the refund has neither an amount nor a
            // note.
            RefundDetails(uiModel.refund)
        }

        // With refundAmount null and refundNote set, the divider is added. With both null it is
        // skipped, so the body follows the refund item without an extra separator.
        if ((uiModel.refund.refundAmount != null) || (uiModel.refund.refundNote != null)) {
            item {
                HorizontalDivider()
            }
        }

        item {
            ReceiptDetailedBody(uiModel)
        }
    }
}
