/*
 * Shows a modal bottom sheet that explains top-up orders, in one variant for the menu and one for
 * orders. Each public composable builds the same localized title, accept-button label and three
 * icon rows from the minimum order value. It then passes them to a private overload of the same
 * name, which wires them into PieBottomSheetModal. The sheet body is a LazyListScope lambda, so
 * topUpDetailBottomSheetBodyContent adds its rows as items of the modal's lazy list. The two
 * variants differ only in how close, dismiss and bottom padding reach the modal.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import icon.DrawableResources
import text.LocalizedText
import text.MessageArgument
import localization.toText
import model.ListItem
import strings.R
import theme.ThemeValues

@Composable
fun MenuTopUpDetailsBottomSheet(
    topUpMinimalOrderValue: String,
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) {
    // The named arguments title, contentList and controlsLabel match only the private overload
    // below, so this call resolves there and does not recurse into itself.
    MenuTopUpDetailsBottomSheet(
        title = LocalizedText.of(R.string.topup_orders_bottom_sheet_title),
        contentList = buildTopUpListItems(topUpMinimalOrderValue),
        controlsLabel = LocalizedText.of(R.string.topup_orders_bottom_sheet_accept_button),
        primaryAction = primaryAction,
        secondaryAction = secondaryAction,
        modifier = modifier,
    )
}

@Composable
private fun MenuTopUpDetailsBottomSheet(
    title: LocalizedText,
    contentList: List<ListItem>,
    controlsLabel: LocalizedText,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The footer's single full-width button runs primaryAction, and the modal's close callback
    // runs secondaryAction. onDismiss is an empty lambda, so whatever the modal routes through it
    // does nothing here. The theme gap is added as bottom padding on top of the caller's modifier.
    PieBottomSheetModal(
        header =
            BottomSheetHeader(
                controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
                title = BottomSheetHeader.BottomSheetTitle.TextTitle(title.toText()),
            ),
        footer =
            BottomSheetFooter(
                variant = BottomSheetFooter.FooterVariant.FullWidth,
                mainAction = Action(label = controlsLabel.toText(), primaryAction),
            ),
        modifier = modifier.padding(bottom = ThemeValues.spacing.gap),
        onDismiss = {},
        onClose = secondaryAction,
        content = { topUpDetailBottomSheetBodyContent(contentList) },
    )
}

/**
 * Unlike the menu variant, onClose has no default, so every caller must supply close handling; it
 * is forwarded as secondaryAction.
 */
@Composable
fun OrdersTopUpDetailsBottomSheet(
    topUpMinimalOrderValue: String,
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = {},
    onClose: () -> Unit,
) {
    OrdersTopUpDetailsBottomSheet(
        title = LocalizedText.of(R.string.topup_orders_bottom_sheet_title),
        contentList = buildTopUpListItems(topUpMinimalOrderValue),
        controlsLabel = LocalizedText.of(R.string.topup_orders_bottom_sheet_accept_button),
        primaryAction = primaryAction,
        secondaryAction = onClose,
        modifier = modifier,
    )
}

@Composable
private fun OrdersTopUpDetailsBottomSheet(
    title: LocalizedText,
    contentList: List<ListItem>,
    controlsLabel: LocalizedText,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Header and footer match the menu variant, but the caller's modifier is passed unchanged and
    // no onDismiss is given, so the modal's own default for that parameter applies.
    PieBottomSheetModal(
        header =
            BottomSheetHeader(
                controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
                title = BottomSheetHeader.BottomSheetTitle.TextTitle(title.toText()),
            ),
        footer =
            BottomSheetFooter(
                variant = BottomSheetFooter.FooterVariant.FullWidth,
                mainAction = Action(label = controlsLabel.toText(), primaryAction),
            ),
        modifier = modifier,
        // Dismissing the sheet closes it
        onClose = secondaryAction,
        content = { topUpDetailBottomSheetBodyContent(contentList) },
    )
}

/**
 * Rows appear top to bottom in this order. Only the second row takes a parameter: the minimum
 * order value string goes into its message as a text argument, with no formatting done here.
 */
private fun buildTopUpListItems(topUpMinimalOrderValue: String): List<ListItem> =
    listOf(
        ListItem(
            text = LocalizedText.of(R.string.topup_orders_bottom_sheet_list_item_nearby_stores),
            iconRes = DrawableResources.ic_pie_restaurant_restaurant,
        ),
        ListItem(
            text =
                LocalizedText.of(
                    R.string.topup_orders_bottom_sheet_list_item_delivery_voucher,
                    MessageArgument.Text(topUpMinimalOrderValue),
                ),
            iconRes = DrawableResources.ic_pie_benefits_offer,
        ),
        ListItem(
            text = LocalizedText.of(R.string.topup_orders_bottom_sheet_list_item_separate_delivery),
            iconRes = DrawableResources.ic_pie_time_stopwatch,
        ),
    )

/** Adds one row per entry: icon, gap, then the entry's text. */
private fun LazyListScope.topUpDetailBottomSheetBodyContent(contentList: List<ListItem>) {
    // Each entry becomes its own lazy item, so an empty list gives a sheet with only its header
    // and footer.
    contentList.forEach { listItem ->
        val text = listItem.text
        val iconRes = listItem.iconRes
        item {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                    Modifier.padding(
                        horizontal = ThemeValues.spacing.horizontalPadding,
                        vertical = ThemeValues.spacing.verticalPadding,
                    ),
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the text beside it.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(ThemeValues.spacing.iconSize),
                    tint = ThemeValues.colors.iconTint,
                )
                Spacer(modifier = Modifier.width(ThemeValues.spacing.gap))
                Text(
                    text = text.toText(),
                    color = ThemeValues.colors.textColor,
                    style = ThemeValues.typography.body,
                )
            }
        }
    }
}
