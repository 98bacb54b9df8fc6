/*
 * Draws a small-order-fee row whose only content is a 20 dp info icon, indented by the theme's
 * leading spacing and padded from the trailing edge. Tapping the icon reports the
 * SMALL_ORDER_FEE_INFO sheet type to the caller and calls onToggle(true). It then asks the
 * optional sheet state to show itself from a coroutine, so the caller decides what content that
 * sheet displays.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import checkout.customerdetails.nav.BottomSheetType
import theme.ThemeValues

@Composable
fun SmallOrderFeeLine(
    modifier: Modifier = Modifier,
    state: SheetState? = null,
    onInfoClick: (BottomSheetType) -> Unit = { },
    onToggle: (Boolean) -> Unit = { }) {

    // Remembered across recompositions so the click handler can launch the suspending
    // SheetState.show(), which cannot be called directly from a click callback.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes this inner row take all the width left over in the outer row.
        Row(
            modifier = Modifier.weight(1f).padding(end = ThemeValues.spacings.trailing()),
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(Modifier.width(ThemeValues.spacings.leading()))

            IconCheckout(
                modifier =
                Modifier
                    .clickable {
                        // Both callbacks run before the show call is launched, so the caller can
                        // set the sheet type and toggle state first; with a null state only the
                        // callbacks take effect.
                        onInfoClick(BottomSheetType.SMALL_ORDER_FEE_INFO)
                        onToggle(true)
                        coroutineScope.launch {
                            state?.show()
                        }
                    }
                    .testTag("small_order_fee_icon_tag"),
                painter = rememberVectorPainter(ImageVector.vectorResource(
                    id = PieDrawableIds.ic_pie_alert_info_info_circle
                )),
                color = ThemeValues.colors.highlight(),
                width = 20.dp,
                height = 20.dp
            )
        }
    }
}
