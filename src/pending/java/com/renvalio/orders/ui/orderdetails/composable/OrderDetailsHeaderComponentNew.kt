package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import welvavex.WelvaVexContentNew
import app.review.ui.OrderTrackingUiModel

@Composable
fun OrderDetailsHeaderComponentNew(
    uiModel: OrderTrackingUiModel?,
    modifier: Modifier = Modifier,
    startPadding: Dp = 0.dp,
    endPadding: Dp = Dp.Unspecified,
    bottomPadding: Dp = Dp.Unspecified
) {
    // A null model draws nothing, not even the Surface, so the caller's modifier has no effect.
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
        // Only the map variant uses start and end padding; the other variants use only bottom
        // padding. Loading is matched by equality rather than by type.
        when (uiModel) {
            is OrderTrackingUiModel.OrderStatusIllustrationUiModel ->
                OrderStatusIllustration(uiModel, bottomPadding = bottomPadding)

            is OrderTrackingUiModel.WelvaVexUiModel ->
                WelvaVexContentNew(uiModel, startPadding = startPadding, endPadding = endPadding)

            is OrderTrackingUiModel.OrderStaticImageUiModel ->
                OrderStaticImage(uiModel, bottomPadding = bottomPadding)

            OrderTrackingUiModel.Loading ->
                OrderStatusIllustrationLoading(bottomPadding = bottomPadding)
        }
    }
}
