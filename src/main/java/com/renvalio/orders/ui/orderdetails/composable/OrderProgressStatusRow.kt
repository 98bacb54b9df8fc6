/*
 * Draws one row of the order-progress list: a 32dp indicator column and the step's title. The
 * caller passes this row's index and the current step's index, and the row compares them. From
 * that it picks a done tick, the running Lottie indicator from the shared animation, or an empty
 * ring, and it may add a connector line below.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import app.review.ui.EmojiRatingSize.ProgressStep
import com.airbnb.lottie.compose.LottieAnimation
import theme.AppTheme

/**
 * One step of the order's progress: a tick once done, the running indicator while it is the
 * current step of an active order, an empty ring while still to come; expanded, a line joins it to
 * the next step. A step that explains itself opens its sheet when tapped.
 */
@Composable
internal fun OrderProgressStatusRow(
    status: ProgressStep,
    currentStatusIndex: Int,
    index: Int,
    statusesSize: Int,
    isCollapsed: Boolean,
    isOrderActive: Boolean,
    animation: OrderStatusIndicatorAnimation,
) {
    // A step counts as done when it comes before the current step, when its own state is DONE, or
    // when it is the current step of an order that is no longer active. For example, with
    // currentStatusIndex 2 and an inactive order, indexes 0 to 2 all show ticks.
    val isDone = index < currentStatusIndex || status.state == ProgressStep.State.DONE ||
        (index == currentStatusIndex && !isOrderActive)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = status.onSubStatusClick != null) { status.onSubStatusClick?.invoke() }
            .testTag("order_status_progress_status_$index"),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        Column(modifier = Modifier.width(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            when {
                isDone -> Image(
                    painter = painterResource(PieDrawableIds.ic_pie_functionality_check_circle_filled),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.contentPositive),
                )
                // This branch is reached only when the step is current and not done, which means
                // the order is still active and the step's state is not DONE.
                index == currentStatusIndex -> Box(Modifier.size(32.dp)) {
                    LottieAnimation(animation.lottieComposition, { animation.animationProgress }, Modifier.size(32.dp))
                }
                else -> Box(
                    Modifier
                        .padding(4.dp)
                        .size(16.dp)
                        .border(2.dp, AppTheme.colors.borderDefault, AppTheme.shapes.round),
                )
            }
            // The connector is left out on the last row (index statusesSize - 1) and on every row
            // while collapsed. With 4 steps and the list expanded, rows 0 to 2 get a line.
            if (!isCollapsed && index < statusesSize - 1) {
                Box(Modifier.width(2.dp).height(16.dp).background(AppTheme.colors.borderDefault))
            }
        }
        // Titles of steps after the current one are subdued even if their state is already DONE,
        // because the colour looks only at the index.
        Text(
            text = stringResource(status.titleResId),
            modifier = Modifier.padding(top = 2.dp),
            color = if (index > currentStatusIndex) AppTheme.colors.contentSubdued else AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyMedium,
        )
    }
}
