/*
 * Draws the order-details header for whichever tracking state the ui model holds: a status
 * illustration, WelvaVex content, a static image or a loading placeholder. A null model draws
 * nothing. Otherwise the caller's modifier goes on a Surface, and the private content function
 * picks the composable with a when over the model's type. The three padding arguments are handed
 * to each branch differently.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import welvavex.WelvaVexContent
import app.review.ui.OrderTrackingUiModel

@Composable
fun OrderDetailsHeaderComponentNew(
    uiModel: OrderTrackingUiModel?,
    modifier: Modifier = Modifier,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp
) {
    // An early return emits no Surface, so a null model takes up no layout space.
    if (uiModel == null) return

    Surface(
        modifier = modifier
    ) {
        OrderDetailsHeaderContent(uiModel, startPadding, endPadding, bottomPadding)
    }
}

@Composable
private fun OrderDetailsHeaderContent(
    uiModel: OrderTrackingUiModel,
    startPadding: Dp,
    endPadding: Dp,
    bottomPadding: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("order_details_header_new")
    ) {
        // Only the WelvaVex branch uses startPadding and endPadding, and it ignores bottomPadding.
        // Every other branch uses only bottomPadding. Loading is matched by equality rather than
        // with is, because it is a single object.
        when (uiModel) {
            is OrderTrackingUiModel.OrderStatusIllustrationUiModel ->
                OrderStatusIllustration(uiModel, bottomPadding = bottomPadding)

            is OrderTrackingUiModel.WelvaVexUiModel ->
                WelvaVexContent(uiModel, Modifier.padding(start = startPadding, end = endPadding))

            is OrderTrackingUiModel.OrderStaticImageUiModel ->
                OrderStaticImageContentNew(uiModel, Modifier.fillMaxSize().padding(bottom = bottomPadding))

            OrderTrackingUiModel.Loading ->
                OrderStatusLoadingComponent(Modifier.padding(bottom = bottomPadding))
        }
    }
}
