/*
 * Draws the voucher section's parts: a label, a fixed-size icon box and the voucher sheet's list
 * built from a `VouchersState`. `VoucherList` reads vouchers only from `VouchersState.Available`,
 * and any other state draws an empty column. A row counts as chosen when its code equals
 * `selectedCode`, so rows sharing a code are all marked. The list holds no state of its own:
 * tapping a row only calls the callbacks, and the marking follows once the caller passes a new
 * `selectedCode`.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import details.Voucher
import details.VouchersState
import java.time.ZonedDateTime
import theme.PieTheme

// The voucher section's pieces that it calls: the section's label, its
// icons and the voucher sheet's list of the customer's vouchers.

/** A section's label above its row. */
@Composable
internal fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    // The theme's small spacing pads the label above and below.
    Text(text, modifier = modifier.padding(vertical = PieTheme.spacing.small), style = PieTheme.typography.bodySmall)
}

/** A row's icon, from [painter] or [imageVector] (nothing when neither), [iconSize] in a [boxSize] box. */
@Composable
internal fun CustomerDetailsIcon(
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    tint: Color = Color.Unspecified,
    painter: Painter? = null,
    iconSize: Dp = 24.dp,
    boxSize: Dp = 40.dp,
) {
    // The box always takes `boxSize`, even when it draws no icon, so rows keep their alignment.
    Box(modifier.size(boxSize), contentAlignment = Alignment.Center) {
        when {
            // When both are given, the painter wins and `imageVector` is ignored.
            painter != null -> Icon(painter, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
            imageVector != null -> Icon(imageVector, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        }
    }
}

/**
 * The customer's vouchers, each with its worth and expiry: tapping one applies it (while [enabled]);
 * the one chosen ([selectedCode]) is marked and shows [errorText] when the checkout refused it.
 */
@Composable
internal fun VoucherList(
    vouchersState: VouchersState,
    selectedCode: String?,
    errorText: String?,
    enabled: Boolean,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    onVoucherClicked: (Voucher) -> Unit,
    onVoucherSelected: (Int?) -> Unit,
    onVoucherChanged: (String) -> Unit,
) {
    // A state that is not `Available` gives an empty list.
    val vouchers = (vouchersState as? VouchersState.Available)?.vouchers.orEmpty()
    Column {
        vouchers.forEachIndexed { index, voucher ->
            val selected = voucher.code == selectedCode
            Row(
                Modifier
                    .clickable(enabled = enabled) {
                        // Each tap calls all three callbacks in this order: the index, then the
                        // code, then the voucher. While `enabled` is false, none of them runs.
                        onVoucherSelected(index)
                        onVoucherChanged(voucher.code)
                        onVoucherClicked(voucher)
                    }
                    .testTag("voucher_list_item_tag"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `onClick` is null, so the radio button takes no taps of its own. The row's
                // `clickable` handles them.
                RadioButton(selected = selected, onClick = null, enabled = enabled)
                Column(Modifier.padding(start = PieTheme.spacing.small)) {
                    Text(voucher.code, style = PieTheme.typography.body)
                    // An amount wins over a percentage: with amount 5.0 and percentage 10.0, only
                    // the money text shows. With neither, no line shows.
                    val worth = voucher.amount?.let(moneyFormat) ?: voucher.percentage?.let(percentageFormat)
                    worth?.let { Text(it, style = PieTheme.typography.bodySmall) }
                    voucher.expiryDate?.let { Text(dateFormat(it), style = PieTheme.typography.bodySmall) }
                    // The error shows only under the chosen row, and only when its text is not
                    // empty.
                    if (selected && !errorText.isNullOrEmpty()) Text(errorText, color = PieTheme.colors.error, style = PieTheme.typography.bodySmall)
                }
            }
        }
    }
}
