/*
 * Draws one receipt entry with its name on the left and, on the right, a summary, a title and the
 * entry's items, switching between a collapsed and an expanded form through isExpanded. When
 * collapsed, the items shrink to short caption lines built by ReceiptSubItemsOverview and
 * getOverview, which list up to four names and fold the rest into a pluralised count. When
 * expanded, each primary item is listed with its price and its nested sub items, followed by the
 * secondary items. The name's measured size is reported to the caller through calculateMinWidth,
 * and an optional note is drawn last in both forms.
 */
package com.renvalio.menu.valvivan.composable

import model.ReceiptItem
import model.ReceiptUiModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import menu.R
import com.privomex.pie.utils.clampIntDpScaled
import kotlinx.collections.immutable.ImmutableList

/**
 * index is passed unchanged to each price row; paddingDp only feeds, with the current density, the
 * default minimum width of the name column through clampIntDpScaled.
 */
@Composable
fun ValviVanReceiptItem(
    uiModel: ReceiptUiModel,
    index: Int,
    isExpanded: Boolean,
    calculateMinWidth: (IntSize) -> Unit,
    modifier: Modifier = Modifier,
    paddingDp: Int = 16
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.size)
    ) {
        // onGloballyPositioned runs after each layout pass, so calculateMinWidth may be called
        // repeatedly with the name's current pixel size, not just once.
        Text(
            text = uiModel.name.toString(),
            modifier = Modifier
                .defaultMinSize(minWidth = clampIntDpScaled(paddingDp, LocalDensity.current))
                .onGloballyPositioned { coordinates -> calculateMinWidth(coordinates.size) },
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body
        )
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size)
            ) {
                // weight(1f) gives the summary column all the width left after the title text,
                // which keeps at least 52.dp.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = uiModel.summary,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )
                    // Sub-item overviews appear only when collapsed, because the full itemised
                    // list below replaces them when expanded; a null list draws nothing, and so
                    // does an empty one.
                    if (!isExpanded) {
                        uiModel.primaryItems?.let { items ->
                            ReceiptSubItemsOverview(items)
                        }
                    }
                    if (!isExpanded) {
                        uiModel.secondaryItems?.let { items ->
                            ReceiptSubItemsOverview(items)
                        }
                    }
                }
                // The 52.dp minimum matches the price column in ReceiptSubItemWithPrice, so the
                // title lines up with the prices beneath it.
                Text(
                    text = if (isExpanded) uiModel.expandedTitle else uiModel.collapsedTitle,
                    modifier = Modifier.defaultMinSize(minWidth = 52.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                    textAlign = TextAlign.End
                )
            }
            // Primary items go one level deeper than secondary ones: each primary item is followed
            // by its own sub items, drawn in sub-item form, while secondary items appear without
            // their sub items.
            if (isExpanded) {
                uiModel.primaryItems?.let { items ->
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        ReceiptSubItemWithPrice(item, index, false)
                        item.subItems?.let { subItems ->
                            val subIterator = subItems.iterator()
                            while (subIterator.hasNext()) {
                                val subItem = subIterator.next()
                                ReceiptSubItemWithPrice(subItem, index, true)
                            }
                        }
                    }
                }
                uiModel.secondaryItems?.let { items ->
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        ReceiptSubItemWithPrice(item, index, false)
                    }
                }
            }
            // The note is drawn in both states, below the itemised list when expanded.
            uiModel.note?.let { note ->
                Content(note)
            }
        }
    }
}

/**
 * Draws one label and price line; sub items wrap the item's text in the
 * group_ordering_receipt_label_subitem string, while other items show the text as is.
 */
@Composable
private fun ReceiptSubItemWithPrice(item: ReceiptItem, index: Int, isSubItem: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size)
    ) {
        val label = if (isSubItem) {
            stringResource(R.string.group_ordering_receipt_label_subitem, item.toString())
        } else {
            item.toString()
        }
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
        // An empty price still produces a Text of at least 52.dp, so unpriced rows keep the same
        // label width as priced ones.
        val price = if (item.price.length > 0) {
            item.price
        } else {
            ""
        }
        Text(
            text = price,
            modifier = Modifier.defaultMinSize(minWidth = 52.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Draws a single caption line, or nothing when items is empty.
 */
@Composable
private fun ReceiptSubItemsOverview(items: ImmutableList<ReceiptItem>) {
    // Prefer summarising the nested sub items; fall back to the items themselves
    val subItems = ArrayList<ReceiptItem>()
    // Sub items are gathered across all items in order, so items A(a1, a2) and B(b1) are
    // summarised as a1, a2, b1 rather than as A and B.
    for (item in items) {
        if (!item.subItems.isNullOrEmpty()) {
            item.subItems?.let { nested ->
                for (subItem in nested) {
                    subItems.add(subItem)
                }
            }
        }
    }
    // getOverview is reached here only with a non-empty list, which matters because reduceIndexed
    // throws on an empty list.
    if (subItems.isNotEmpty()) {
        Text(
            text = getOverview(subItems),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
    } else if (items.isNotEmpty()) {
        Text(
            text = getOverview(items),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
    }
}

// Lists the first names and summarises the remaining ones with a count
@Composable
private fun getOverview(list: List<ReceiptItem>): String {
    // reduceIndexed starts with the first name as acc and index 1 for the second name; the
    // function is composable only because pluralStringResource needs composition.
    return list.map { it.toString() }.reduceIndexed { index, acc, name ->
        val isLast = index == list.size - 1
        // remaining counts the current item and every one after it, so at index 3 it is the number
        // of names left out.
        val remaining = list.size - index
        when {
            // Lists of up to four names are shown in full; longer ones show three names followed
            // by a count.
            index < 3 && !isLast -> "$acc, $name"
            index <= 3 && isLast -> "$acc, $name"
            // With five names A to E, indexes 1 and 2 build "A, B, C", index 3 appends the plural
            // text with remaining 2, and index 4 falls to else, leaving the result unchanged.
            index == 3 -> acc + " " + pluralStringResource(
                R.plurals.group_ordering_receipt_multiple_sub_items_description,
                remaining,
                remaining.toString()
            )
            else -> acc
        }
    }
}
