/*
 * Shows a receipt overview built from a RestaurantsAndFilters model. The public
 * ReceiptOverviewContent checks whether the model is a RestaurantsPayload. If it is, it lays out
 * the loaded receipt; otherwise it shows a skeleton of placeholder blocks. The loaded path stacks
 * a header, an item list and a body inside a padded surface column. The body lists each line,
 * shows the total paid with optional strikethrough and an optional second price, and ends with a
 * button that hands the payload's receiptId to the caller's onOpenReceipt callback; nothing is
 * remembered between recompositions.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import model.RestaurantsAndFilters
import model.RestaurantsAndFilters.RestaurantsPayload
import ordersummary.R
import ordersummary.ui.composable.shimmerBrush as placeholderBrush
import theme.ThemeValues

/**
 * The caller's modifier goes only on the outer column, while inner rows start from a fresh
 * Modifier, so the caller's padding or size is not applied twice.
 */
@Composable
private fun ReceiptOverviewBody(
    payload: RestaurantsPayload,
    modifier: Modifier = Modifier,
    onOpenReceipt: (String) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Each item is passed with its zero-based position, so the first line receives 0; a null
        // items list emits nothing here.
        payload.items?.forEachIndexed { i, line -> ReceiptDetailedLine(i, line) }

        // A divider separates the missing list from the total only when items is null or has no
        // entries; when items are present no divider is drawn here.
        if (payload.items.isNullOrEmpty()) {
            Divider(modifier = Modifier.padding(top = 12.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F) gives the label all width left after the price texts, which pushes the
            // prices to the row's end.
            Text(
                text = stringResource(R.string.order_summary_label_total_paid),
                modifier = Modifier.weight(1F).testTag("order_overview_total_text"),
                color = ThemeValues.colors.value,
                style = ThemeValues.typography.body
            )
            Text(
                text = payload.summary.totalPrice,
                modifier = Modifier.padding(start = ThemeValues.spacings.small).testTag("order_overview_total_price"),
                color = ThemeValues.colors.value,
                textDecoration = if (!payload.summary.isStrikethrough) TextDecoration.None else TextDecoration.LineThrough,
                textAlign = TextAlign.End,
                style = ThemeValues.typography.body
            )
            // The extra price text appears only when jetPlusPrice is non-null, placed after the
            // total with a smaller start gap.
            payload.summary.jetPlusPrice?.let {
                Text(text = it, modifier = Modifier.padding(start = ThemeValues.spacings.extraSmall).testTag("order_overview_total_jet_plus_price"), color = ThemeValues.colors.value, textAlign = TextAlign.End, style = ThemeValues.typography.body)
            }
        }
        // Clicking passes payload.receiptId to onOpenReceipt, so the caller decides what opening a
        // receipt does.
        Button(
            onClick = { onOpenReceipt(payload.receiptId) },
            contentPadding = PaddingValues(0.dp),
        ) {
            Text("")
        }
    }
}

@Composable
private fun ReceiptOverviewContent(
    payload: RestaurantsPayload,
    modifier: Modifier = Modifier,
    onOpenReceipt: (String) -> Unit,
) {
    // The background comes before the padding, so the surface colour covers the padded edges too;
    // fillMaxSize then fills what is left for the children, which are spaced by the small spacing.
    Column(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .padding(horizontal = ThemeValues.spacings.small, vertical = ThemeValues.spacings.large)
            .fillMaxSize()
            .testTag("order_overview_content"),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
    ) {
        receiptHeader(
            payload = payload,
        )
        receiptItemsList(
            payload.receiptItems,
        )
        // No modifier is passed, so the body uses its default Modifier and widens itself through
        // its own fillMaxWidth column.
        ReceiptOverviewBody(
            payload = payload,
            onOpenReceipt = onOpenReceipt,
        )
    }
}

@Composable
fun ReceiptOverviewContent(
    uiModel: RestaurantsAndFilters,
    modifier: Modifier = Modifier,
    onOpenReceipt: (String) -> Unit,
) {
    // The smart cast lets the typed overload receive the payload; any other RestaurantsAndFilters
    // value falls through to the loading skeleton.
    if (uiModel is RestaurantsPayload) {
        // Because the argument is statically a RestaurantsPayload here, overload resolution picks
        // the private payload overload rather than calling this function again.
        ReceiptOverviewContent(
            payload = uiModel,
            modifier = modifier,
            onOpenReceipt = onOpenReceipt,
        )
    } else {
        ReceiptOverviewLoading(
            modifier = modifier,
        )
    }
}

// Placeholder blocks shown until the receipt is loaded
@Composable
private fun ReceiptOverviewLoading(
    modifier: Modifier = Modifier,
) {
    // The column matches the loaded column's background, padding and spacing, but uses
    // fillMaxWidth, so its height wraps the placeholder blocks instead of filling the screen.
    Column(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .padding(horizontal = ThemeValues.spacings.small, vertical = ThemeValues.spacings.large)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.surface),
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
        ) {
            // weight(1F) gives the two bar-shaped placeholders all width left after the square box
            // on the right.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.extraSmall),
            ) {
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(250.dp)
                        .background(placeholderBrush(), ThemeValues.shapes.small),
                )
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(180.dp)
                        .background(placeholderBrush(), ThemeValues.shapes.small),
                )
            }
            // Padding sits outside size here, so the box's footprint is 48dp plus medium spacing
            // on each side, and the brush is drawn across that whole area.
            Box(
                modifier = Modifier
                    .background(placeholderBrush(), ThemeValues.shapes.medium)
                    .padding(ThemeValues.spacings.medium)
                    .size(48.dp),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
        ) {
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .width(230.dp)
                    .weight(1F)
                    .background(placeholderBrush(), ThemeValues.shapes.small),
            )
            // This short bar keeps a fixed 68dp width at the row's end, and the weighted bar
            // before it takes the remaining width.
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .width(68.dp)
                    .background(placeholderBrush(), ThemeValues.shapes.small),
            )
        }
    }
}
