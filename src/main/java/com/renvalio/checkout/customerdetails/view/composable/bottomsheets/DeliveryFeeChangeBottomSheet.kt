/*
 * Shows a modal bottom sheet that tells the user the delivery fee has changed, with a pull-tab
 * header and no title, one footer button, and a body of fixed height. Both the footer button and
 * closing the sheet call onDismissClick. The composable keeps no visibility state of its own, so
 * the caller decides when the sheet is shown and removed.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitle
import resources.StringRes
import theme.ThemeValues

@Composable
fun DeliveryFeeChangeBottomSheet(
    modifier: Modifier = Modifier,
    onDismissClick: () -> Unit = {}
) {
    // The scroll state is remembered across recompositions, so the text keeps its scroll position
    // while the sheet stays on screen.
    val scrollState = rememberScrollState()
    // The footer's main action and onClose both route to the same callback. Tapping the button or
    // dismissing the sheet therefore has the same effect for the caller.
    PieBottomSheetModal(
        modifier = modifier,
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.NoneTitle,
        ),
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(id = StringRes.customer_details_form_label_tipping_info_button),
                onClick = {
                    onDismissClick()
                },
            )
        ),
        onClose = { onDismissClick() },
    ) {
        // The whole body is a single item in the sheet's content block.
        item {
            // The 220 dp height is fixed. Text longer than the space inside scrolls rather than
            // making the sheet taller.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ThemeValues.spacings.contentPadding)
                    .height(220.dp)
            ) {
                // weight(1f) gives this column all the height left inside the 220 dp box after
                // contentPadding is taken off. The extra 8 dp bottom padding keeps the scrolling
                // text clear of the box edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 8.dp)
                ) {
                    // The leading spacer sits outside the scrolling column, so this gap above the
                    // title never scrolls away.
                    Spacer(
                        modifier = Modifier.height(
                            ThemeValues.spacings.itemSpacing,
                        )
                    )
                    // Only the title and subtitle scroll; the outer height stays fixed.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .verticalScroll(scrollState)
                    ) {
                        SectionTitle(
                            title = stringResource(id = StringRes.customer_details_form_label_delivery_fee_change_title),
                        )
                        Spacer(
                            modifier = Modifier.height(
                                ThemeValues.spacings.itemSpacing,
                            )
                        )
                        // The subtitle uses the secondary text colour and body style, which sets
                        // it apart from the SectionTitle above it.
                        Text(
                            text = stringResource(StringRes.customer_details_form_label_delivery_fee_change_subtitle),
                            color = ThemeValues.colors.textSecondary,
                            style = ThemeValues.typography.body,
                        )
                    }
                    // The trailing spacer also sits outside the scroll, so a gap always stays
                    // below the text even when the text overflows.
                    Spacer(
                        modifier = Modifier.height(
                            ThemeValues.spacings.itemSpacing,
                        )
                    )
                }
            }
        }
    }
}
