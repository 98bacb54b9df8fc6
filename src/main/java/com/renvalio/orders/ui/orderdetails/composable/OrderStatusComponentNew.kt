/*
 * Renders the order status block on the order details screen, as either an in-progress view or a
 * cancelled view depending on the subtype of OrderStatusUiModel. The in-progress path runs from
 * OrderStatusInProgress to the estimated due time and then to a list of progress steps. That list
 * can be collapsed or expanded, and below it sit optional delivery-code and QR-code rows. The step
 * rows share one Lottie-driven animation. The collapse state and the chevron angle are remembered
 * per composition, and a composition local sets how many times the animation loops.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privomex.pie2.utils.toDp
import app.review.ui.DeliveryCodeUiModel as DeliveryCode
import app.review.ui.EmojiRatingSize as OrderStatusUiModel
import app.review.ui.QrCodeUiModel as QrCode
import app.pie.PieDrawableIds
import orders.R
import theme.AppTheme

/**
 * With no provider above it, the in-progress animation runs Int.MAX_VALUE iterations, so it keeps
 * looping. A CompositionLocalProvider higher in the tree can supply a different count, which is
 * read where the Lottie progress is animated.
 */
private val LocalOrderStatusAnimationIterations = compositionLocalOf { OrderStatusLottieAnimationIterationsNew(Int.MAX_VALUE) }

/**
 * Represents the main component for displaying the order status
 */
@Composable
fun OrderStatusContentNew(
    uiModel: OrderStatusUiModel,
    modifier: Modifier = Modifier
) {
    // The background is applied before the bottom padding, so the padding is filled with the
    // background colour. animateContentSize animates height changes such as collapsing or
    // expanding the step list.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundDefault)
            .padding(bottom = AppTheme.spacing.medium)
            .animateContentSize()
    ) {
        // Status models take the in-progress layout and Subtitle models take the cancelled layout.
        when (uiModel) {
            is OrderStatusUiModel.Status -> OrderStatusInProgress(uiModel)
            is OrderStatusUiModel.Subtitle -> OrderStatusCancelled(uiModel)
        }
    }
}

/**
 * Shows an error-tinted close icon beside a fixed cancelled title and the reason text.
 */
@Composable
private fun OrderStatusCancelled(uiModel: OrderStatusUiModel.Subtitle) {
    // With the restaurant's name the reason string is formatted with it. Otherwise the plain string
    // is used.
    val reason = uiModel.restaurantName?.let { stringResource(uiModel.textResId, it) }
        ?: stringResource(uiModel.textResId)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.large,
                top = AppTheme.spacing.medium,
                end = AppTheme.spacing.large
            ),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The icon has a null content description because the title text beside it carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(PieDrawableIds.ic_pie_functionality_close_circle_filled),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.contentError)
        )
        Column(
            modifier = Modifier.padding(bottom = AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = stringResource(R.string.orders_delivery_status_cancelled_title),
                modifier = Modifier.testTag("order_status_cancelled_order_title_tag_new"),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.headingSmall
            )
            Text(
                text = reason,
                modifier = Modifier.testTag("order_status_cancelled_order_reason_tag_new"),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Stacks the due time above the progress steps and passes the tracker error flag inverted, so a
 * tracker error shows the steps as not active.
 */
@Composable
private fun OrderStatusInProgress(uiModel: OrderStatusUiModel.Status) {
    val density = LocalDensity.current
    val dueTimeSpacing = AppTheme.spacing.extraLarge
    var statusHeight by remember { mutableStateOf(200.dp) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                // Measured height of the due time area, less the extra-large spacing
                .onGloballyPositioned { statusHeight = it.size.height.toDp(density) - dueTimeSpacing }
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacing.large,
                    end = AppTheme.spacing.large,
                    bottom = AppTheme.spacing.medium
                )
        ) {
            OrderStatusEstimatedDueTime(uiModel.estimatedDueTime)
        }
        OrderStatusProgressStatuses(uiModel, !uiModel.isTrackerError)
    }
}

@Composable
private fun OrderStatusEstimatedDueTime(uiModel: OrderStatusUiModel.EstimatedDueTime.Status) {
    // The font scale is read so the due time style can follow the user's system text size.
    val fontScale = LocalConfiguration.current.fontScale

    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
        // The order's status is its due time, or what became of it.
        val dueTime = uiModel.status.resolve(LocalContext.current.resources)

        Text(
            text = dueTime,
            modifier = Modifier.testTag("order_status_estimated_due_time_tag_new"),
            color = AppTheme.colors.contentDefault,
            style = if (fontScale <= 1f) {
                AppTheme.typography.headingLarge
            } else {
                AppTheme.typography.headingSmall
            }
        )
    }
}

@Composable
private fun OrderStatusProgressStatuses(
    uiModel: OrderStatusUiModel.Status,
    isOrderActive: Boolean
) {
    val statuses = uiModel.progressSteps
    // Picks the first step whose state is CURRENT. With no CURRENT step, indexOfFirst returns -1,
    // which falls back to 0. For example, if the second of three steps is CURRENT the index is 1.
    val currentStatusIndex = statuses.indexOfFirst { it.state == OrderStatusUiModel.ProgressStep.State.CURRENT }.takeIf { it != -1 } ?: 0

    // The list starts collapsed with the chevron at 0 degrees, and both values survive
    // recomposition through remember.
    var isCollapsed by remember { mutableStateOf(true) }
    var rotation by remember { mutableFloatStateOf(0f) }

    // Until the asset has loaded the composition is null, and the Lottie progress stays at its
    // start.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/order_status_in_progress.lottie")
    )
    val progress by animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = false,
        iterations = LocalOrderStatusAnimationIterations.current.iterations
    )
    // A single animation object is built here and handed to every step row, so all rows follow the
    // same progress value.
    val animation = OrderStatusIndicatorAnimation(progress, composition)

    // Rotates back the short way once the angle is past half a turn
    val expandButtonRotation by animateFloatAsState(
        targetValue = if (rotation > 360 - rotation) -(360 - rotation) else rotation,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "expand_button_label"
    )

    // The description names the action a tap will perform: expand while the list is collapsed, and
    // collapse otherwise.
    val contentDescription: String = if (isCollapsed) {
        stringResource(R.string.orders_details_expand_statuses_content_description)
    } else {
        stringResource(R.string.orders_details_collapse_statuses_content_description)
    }

    // The remembered interaction source is used with a null indication, so tapping the button
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppTheme.spacing.medium, end = AppTheme.spacing.large),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.large, Alignment.End)
    ) {
        // The list takes weight 1f, so it fills the width the expand button leaves free at the
        // row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .testTag("order_status_progress_statuses_list_tag_new")
        ) {
            // When collapsed, only the current step is shown, and currentStatusIndex is passed as
            // both the current index and the row's own index. When expanded, every step is passed
            // with its own position.
            if (isCollapsed) {
                OrderProgressStatusRow(
                    statuses[currentStatusIndex],
                    currentStatusIndex,
                    currentStatusIndex,
                    statuses.size,
                    isCollapsed,
                    isOrderActive,
                    animation
                )
            } else {
                statuses.forEachIndexed { index, status ->
                    OrderProgressStatusRow(
                        status,
                        currentStatusIndex,
                        index,
                        statuses.size,
                        isCollapsed,
                        isOrderActive,
                        animation
                    )
                }
            }
        }

        // The button appears only when there are at least two steps, since with one step the
        // collapsed and expanded lists are identical.
        if (statuses.size > 1) {
            OrderStatusExpandButton(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            if (isCollapsed) {
                                // Expanding sets a 180-degree target and collapsing sets 0. The
                                // tween then turns the down chevron over 150 ms, and isCollapsed
                                // flips after the target is set.
                                rotation = 180f
                            } else {
                                rotation = 0f
                            }
                            isCollapsed = !isCollapsed
                        }
                    )
                    .rotate(expandButtonRotation)
                    .testTag("order_status_expand_button_tag_new"),
                contentDescription = contentDescription
            )
        }
    }

    // These rows are emitted below the step row inside the in-progress column. Each appears only
    // when its model is non-null. On a tap, the actions callback runs before the model's own
    // transit call.
    uiModel.deliveryCodeInfoUiModel?.let {
        DeliveryCodeRow(it) {
            uiModel.actions.transitToDeliveryCodeAction()
            uiModel.transitToDeliveryCode()
        }
    }
    uiModel.qrCodeInfoUiModel?.let {
        QrCodeRow(it) {
            uiModel.actions.transitToQrCodeAction()
            uiModel.transitToQrCode()
        }
    }
}

/**
 * Maps the QR code model to the component model and pads it on all four sides inside a full-width
 * row.
 */
@Composable
private fun QrCodeRow(
    qrCode: QrCode,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.large,
                top = AppTheme.spacing.medium,
                end = AppTheme.spacing.large,
                bottom = AppTheme.spacing.medium
            )
            .testTag("order_status_qr_code_tag_new")
    ) {
        QrCodeComponent(qrCode.toQrCodeComponentModel(), onClick)
    }
}

/**
 * Wraps the delivery code tag in a full-width row. Its start padding is extraSmall plus small,
 * which is narrower than the large start padding used by the other rows.
 */
@Composable
private fun DeliveryCodeRow(
    deliveryCode: DeliveryCode,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.extraSmall + AppTheme.spacing.small,
                end = AppTheme.spacing.large,
                bottom = AppTheme.spacing.medium
            )
            .testTag("order_status_delivery_code_tag_new"),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.large, Alignment.Start)
    ) {
        DeliveryCodeTag(deliveryCode, onClick = onClick)
    }
}

/**
 * The caller's modifier is applied before the size and background, so the click area, the rotation
 * and the test tag all cover the whole 40 dp round button.
 */
@Composable
private fun OrderStatusExpandButton(
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Box(
        modifier = modifier
            .size(40.dp)
            .background(AppTheme.colors.backgroundSubtle, AppTheme.shapes.round),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(PieDrawableIds.ic_pie_chevron_chevron_down),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.contentSubdued)
        )
    }
}
