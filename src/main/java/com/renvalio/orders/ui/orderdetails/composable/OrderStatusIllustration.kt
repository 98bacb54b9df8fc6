/*
 * Plays the order status's Lottie illustration from an asset, looping forever, filling its space
 * above an optional bottom padding.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.review.ui.OrderTrackingUiModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/** The order status's illustration (its Lottie animation, looping) over the page above the sheet. */
@Composable
internal fun OrderStatusIllustration(
    uiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel,
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
) {
    // The composition loads from the app's assets by the model's file name and is null until
    // loaded, so nothing is drawn until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(uiModel.animation))
    // IterateForever restarts progress after each pass. The lambda below reads progress at draw
    // time, so each frame redraws without recomposing.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.fillMaxSize().padding(bottom = bottomPadding).testTag("order_status_illustration"),
    )
}
