/*
 * Renders an order details header: the public entry point returns early without drawing when order
 * or uiModel is null, otherwise it wraps a private content composable in a Surface. The content
 * lays a status card, aligned top-center, over a body chosen by the uiModel variant, and pushes
 * that body down by the card's measured height. That height is animated, and a callback given to
 * the status card can freeze it at its last value.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.clampToMaxDp
import ordermodel.OrderDetails
import app.review.ui.OrderTrackingUiModel
import welvavex.WelvaVexContent
import theme.ThemeValues

@Composable
fun OrderDetailsHeaderComponent(
    order: OrderDetails?,
    uiModel: OrderTrackingUiModel?,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    statusModifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    padding: Dp = 0.dp
) {
    // Both checks must pass before anything is drawn, since the content composable takes non-null
    // values.
    order ?: return
    uiModel ?: return

    Surface(
        modifier = modifier,
        content = {
            OrderDetailsHeaderContent(
                order,
                uiModel,
                padding,

                statusModifier = statusModifier,
                contentModifier = contentModifier,
                expanded = expanded
            )
        }
    )
}

@Composable
private fun OrderDetailsHeaderContent(
    order: OrderDetails,
    uiModel: OrderTrackingUiModel,
    padding: Dp,
    modifier: Modifier = Modifier,
    statusModifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    expanded: Boolean = false
) {

    // density converts the status card's pixel height into Dp.
    val density = LocalDensity.current
    // Subtracting this spacing from the measured height makes the body start that much above the
    // card's bottom edge.
    val spacing = ThemeValues.spacings.medium
    // toggle starts true, so measured heights flow through until the callback passed to
    // OrderStatusComponent sets it false.
    var toggle = remember { mutableStateOf(true) }
    // rawHeight is 200.dp until the card is first positioned. After that it is the clampToMaxDp
    // result minus spacing: with 120.dp and 16.dp it becomes 104.dp.
    var rawHeight = remember { mutableStateOf(200.dp) }
    var lastHeight = remember { mutableStateOf(0.dp) }

    // While the toggle is off, the last measured height is kept
    val clampedHeight = if (toggle.value) {
        // Copying each height into lastHeight means turning the toggle off freezes the latest
        // value rather than 0.dp.
        rawHeight.value.also { lastHeight.value = it }
    } else {
        lastHeight.value
    }

    val animatedHeight by animateDpAsState(
        targetValue = clampedHeight,
        label = "status_height_animation"
    )

    // The minimum height follows the animated value, and the maximum is fixed at 700.dp.
    Box(
        modifier = modifier
        .fillMaxWidth()
        .heightIn(min = animatedHeight, max = 700.dp)
        .background(ThemeValues.colors.surface)
        .testTag("order_details_header")

    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = animatedHeight)
        ) {
            when (uiModel) {
                is OrderTrackingUiModel.OrderStatusIllustrationUiModel -> {
                    OrderStatusIllustrationComponent(uiModel = uiModel, statusModifier, padding)
                }
                is OrderTrackingUiModel.WelvaVexUiModel -> {
                    WelvaVexContent(
                        uiModel,
                        contentModifier,
                        padding
                    )
                }
                is OrderTrackingUiModel.OrderStaticImageUiModel -> {
                    // The static image shares statusModifier with the illustration, while WelvaVex
                    // content gets contentModifier.
                    OrderStaticImageContent(
                        uiModel = uiModel,
                        modifier = statusModifier,
                        padding = padding
                    )
                }
                OrderTrackingUiModel.Loading -> {
                    // While loading, the placeholder receives only the padding.
                    OrderStatusIllustrationPlaceholder(padding = padding)

                }
            }
        }
        // The status card's measured height pushes the content below it
        OrderStatusComponent(
            order,
            statusModifier
                .align(Alignment.TopCenter)
                .onGloballyPositioned { coordinates ->
                    rawHeight.value = clampToMaxDp(coordinates.size.height, density) - spacing
                },
            expanded,
            { toggle.value = it }
        )
    }
}
