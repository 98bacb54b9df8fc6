package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action
import com.renvalio.app.R

/**
 * The menu's top-up details: how a top-up order works (nearby stores, a delivery voucher over the
 * [formattedMinimumOrderValue], a separate delivery), with the top-up ([onTopUpClick]) and the
 * clearing of the basket ([onClearBasket]) as its buttons; closing the sheet counts as the top-up.
 */
@Composable
fun TopUpDetailsBottomSheet(
    formattedMinimumOrderValue: String,
    onTopUpClick: () -> Unit,
    onClearBasket: () -> Unit,
) {
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.Controls.PullTabControls,
            BottomSheetHeader.Title.TextTitle(stringResource(R.string.topup_orders_bottom_sheet_title)),
        ),
        footer = BottomSheetFooter(
            mainAction = Action(stringResource(R.string.topup_orders_bottom_sheet_accept_button), onTopUpClick),
            secondaryAction = Action(stringResource(R.string.topup_details_clear_basket), onClearBasket),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        ),
        onDismissRequest = onTopUpClick,
    ) {
        val rows = listOf(
            R.string.topup_orders_bottom_sheet_list_item_nearby_stores to null,
            R.string.topup_orders_bottom_sheet_list_item_delivery_voucher to formattedMinimumOrderValue,
            R.string.topup_orders_bottom_sheet_list_item_separate_delivery to null,
        )
        rows.forEach { (text, argument) ->
            item {
                Text(
                    text = if (argument == null) stringResource(text) else stringResource(text, argument),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
