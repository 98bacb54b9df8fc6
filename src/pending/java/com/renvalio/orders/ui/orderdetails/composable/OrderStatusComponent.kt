/*
 * Draws the order status card on the order details screen: an optional back button above one of
 * three bodies picked by the model type, which are a progress view, a cancellation notice or a
 * loading placeholder. The progress view shows the estimated due time above a status list. The
 * list toggles between only the current step and every step, with a rotating chevron, a delivery
 * code and, while expanded, a QR code. The toggle state lives in the inner list and flows up
 * through callbacks. An expand is reported to the caller at once, but a collapse only after the
 * card's size animation finishes.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import orderstatus.DeliveryCode
import orderstatus.OrderStatusUiModel
import orderstatus.Resource
import richtext.FormattedText
import text.resolve
import theme.DesignTheme
import delivery.R as DeliveryR
import icons.R as IconsR
import orders.R as OrdersR

// How many times the in-progress indicator animation is repeated
private val LocalStatusAnimationIterations = compositionLocalOf { AnimationIterations(Int.MAX_VALUE) }

/**
 * Entry point of the card. isCollapsed only hides the back button row, and the body is picked by
 * the model type alone. onExpandClick is relayed from the inner list: false right after an expand,
 * true after a collapse once the card has shrunk.
 */
@Composable
fun OrderStatusContent(
    uiModel: OrderStatusUiModel,
    modifier: Modifier = Modifier,
    isCollapsed: Boolean = false,
    onExpandClick: (Boolean) -> Unit = {},
) {
    // Tracks what the inner list last reported. It starts from the model, again when the statuses
    // first show, so a size animation that ends before a toggle reports true only when the list
    // starts collapsed.
    var areStatusesCollapsed by remember(uiModel is OrderStatusUiModel.ProgressStatuses) {
        // Any model other than ProgressStatuses counts as collapsed here, as does a progress model
        // whose isExpanded is false.
        mutableStateOf((uiModel as? OrderStatusUiModel.ProgressStatuses)?.isExpanded != true)
    }
    // animateContentSize animates every height change of the card, including the one caused by
    // opening or closing the status list.
    Surface(
        modifier = modifier
            .shadow(8.dp)
            .fillMaxWidth()
            .background(
                DesignTheme.colors.backgroundDefault,
                RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 12.dp, bottomStart = 12.dp),
            )
            .padding(vertical = DesignTheme.spacing.small)
            // A collapse is reported only once the size animation has finished
            .animateContentSize { _, _ ->
                if (areStatusesCollapsed) {
                    // This runs in the size animation's finished listener. An expand never reaches
                    // it, because the flag is already false by then.
                    onExpandClick(true)
                }
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(DesignTheme.colors.backgroundDefault),
        ) {
            // Hides the back button when the caller marks the card as collapsed.
            if (!isCollapsed) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = DesignTheme.spacing.medium,
                            end = DesignTheme.spacing.medium,
                            bottom = DesignTheme.spacing.large,
                        ),
                ) {
                    OrderStatusBackButton()
                }
            }
            when (uiModel) {
                is OrderStatusUiModel.ProgressStatuses -> {
                    // The list's new collapsed state is stored for the finished listener above. An
                    // expand is passed on immediately as false, and a collapse is left for the
                    // listener.
                    OrderStatusInProgress(
                        uiModel = uiModel,
                        onExpandClick = { collapsed ->
                            areStatusesCollapsed = collapsed
                            if (!areStatusesCollapsed) {
                                onExpandClick(false)
                            }
                        },
                    )
                }
                is OrderStatusUiModel.Cancelled -> {
                    OrderStatusCancelled(uiModel)
                }
                is OrderStatusUiModel.Loading -> CoreStatusLoading()
            }
        }
    }
}

/**
 * Sends a back press to the nearest dispatcher owner. With no owner in the composition, the click
 * does nothing.
 */
@Composable
private fun OrderStatusBackButton() {
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    IconButton(
        onClick = {
            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
        },
        modifier = Modifier
            .border(1.dp, DesignTheme.colors.borderDefault, DesignTheme.shapes.round)
            .size(40.dp)
            .padding(DesignTheme.spacing.small)
            .testTag("order_status_back_button_tag"),
    ) {
        Icon(
            painter = painterResource(IconsR.drawable.ic_pie_chevron_chevron_left),
            contentDescription = null,
        )
    }
}

@Composable
private fun OrderStatusCancelled(uiModel: OrderStatusUiModel.Cancelled) {
    // When the model has a reason, it is formatted into reasonRes as the only argument. Otherwise
    // the same resource is read with no arguments.
    val reason = uiModel.reason?.let {
        stringResource(uiModel.reasonRes, it)
    } ?: stringResource(uiModel.reasonRes)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DesignTheme.spacing.medium,
                top = DesignTheme.spacing.small,
                end = DesignTheme.spacing.medium,
            ),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Image(
            painter = painterResource(IconsR.drawable.ic_pie_functionality_close_circle_filled),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(DesignTheme.colors.iconNegative),
        )
        Column(
            modifier = Modifier.padding(bottom = DesignTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(DeliveryR.string.orders_delivery_status_cancelled_title),
                modifier = Modifier.testTag("order_status_cancelled_order_title_tag"),
                color = DesignTheme.colors.contentDefault,
                style = DesignTheme.typography.headingSmall,
            )
            Text(
                text = reason,
                modifier = Modifier.testTag("order_status_cancelled_order_reason_tag"),
                color = DesignTheme.colors.contentDefault,
                style = DesignTheme.typography.bodyDefault,
            )
        }
    }
}

@Composable
private fun OrderStatusInProgress(
    uiModel: OrderStatusUiModel.ProgressStatuses,
    onExpandClick: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DesignTheme.spacing.medium,
                    end = DesignTheme.spacing.medium,
                    bottom = DesignTheme.spacing.small,
                ),
        ) {
            // The due time box sits above the status list, and the delivery code and QR code rows
            // follow the list in this column.
            OrderStatusEstimatedDueTime(uiModel.estimatedDueTime)
        }
        OrderStatusProgressStatuses(uiModel, uiModel.isOrderCompleted, onExpandClick)
    }
}

/**
 * The label is always drawn. The due time below it is optional, and its heading size follows the
 * system font scale.
 */
@Composable
private fun OrderStatusEstimatedDueTime(estimatedDueTime: OrderStatusUiModel.ProgressStatuses.EstimatedDueTime) {
    val fontScale = LocalConfiguration.current.fontScale
    Column(
        verticalArrangement = Arrangement.spacedBy(DesignTheme.spacing.extraSmall),
    ) {
        FormattedText(
            modifier = Modifier.testTag("order_status_estimated_due_time_label_tag"),
            text = estimatedDueTime.label.resolve(),
            color = DesignTheme.colors.contentDefault,
        )
        // Returning here when dueTime is null leaves the column with only the label.
        val dueTime = estimatedDueTime.dueTime?.let { it.resolve() } ?: return
        Text(
            text = dueTime,
            modifier = Modifier.testTag("order_status_estimated_due_time_tag"),
            color = DesignTheme.colors.contentDefault,
            style = if (fontScale <= 1f) {
                DesignTheme.typography.headingLarge
            } else {
                DesignTheme.typography.headingSmall
            },
        )
    }
}

/**
 * Owns the collapse state of the list and drives the chevron, the list contents and the QR row
 * from it. A click sends the change to the model's actions and to onExpandClick.
 */
@Composable
private fun OrderStatusProgressStatuses(
    uiModel: OrderStatusUiModel.ProgressStatuses,
    isOrderCompleted: Boolean,
    onExpandClick: (Boolean) -> Unit,
) {
    val progressStatuses = uiModel.progressStatuses
    // Takes the position of the first status flagged current and falls back to 0 when none is. For
    // example, flags [false, true, true] give 1, and all false give 0.
    val currentStatusIndex = progressStatuses.indexOfFirst { it.isCurrent }.takeIf { it != -1 } ?: 0
    // Both remembers have no key, so they read isExpanded from the first model only. A later model
    // with a different isExpanded does not reset them; only the click handler below changes them.
    var isCollapsed by remember { mutableStateOf(!uiModel.isExpanded) }
    // 180 degrees turns the down chevron so it points up while the list is expanded.
    var rotationAngle by remember { mutableFloatStateOf(if (uiModel.isExpanded) 180f else 0f) }

    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/order_status_in_progress.lottie"),
    )
    // The iteration count comes from the composition local, which defaults to Int.MAX_VALUE, so
    // the animation keeps repeating unless a provider higher in the tree sets another count.
    val progress by animateLottieCompositionAsState(
        composition,
        restartOnPlay = false,
        iterations = LocalStatusAnimationIterations.current.value,
    )
    // The same progress and composition go to every item, whether one status or all of them are
    // shown.
    val indicatorAnimation = IndicatorAnimation(progress, composition)

    // Turns back the short way when the angle is past half a turn
    val angle by animateFloatAsState(
        targetValue = if (rotationAngle > 360f - rotationAngle) -(360f - rotationAngle) else rotationAngle,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "expand_button_label",
    )

    // While collapsed the button is announced as expanding the list, otherwise as collapsing it.
    val animatedContentDescription = if (isCollapsed) {
        stringResource(OrdersR.string.orders_details_expand_statuses_content_description)
    } else {
        stringResource(OrdersR.string.orders_details_collapse_statuses_content_description)
    }
    // Remembered so the same source survives recomposition. Together with indication set to null,
    // the click shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = DesignTheme.spacing.small, end = DesignTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(DesignTheme.spacing.medium, Alignment.End),
    ) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .testTag("order_status_progress_statuses_list_tag"),
        ) {
            // Collapsed shows only the current status, keyed by its index, which is the key it
            // also has in the full list. The item keeps its identity when the list opens or
            // closes, while the other items enter or leave through animateItem.
            if (isCollapsed) {
                item(key = currentStatusIndex) {
                    ProgressStatusItem(
                        progressStatus = progressStatuses[currentStatusIndex],
                        currentStepIndex = currentStatusIndex,
                        itemIndex = currentStatusIndex,
                        statusesSize = progressStatuses.size,
                        isCollapsed = isCollapsed,
                        isOrderCompleted = isOrderCompleted,
                        indicatorAnimation = indicatorAnimation,
                    )
                }
            } else {
                itemsIndexed(
                    items = progressStatuses,
                    key = { i, _ -> i },
                    contentType = { _, _ -> null },
                ) { index, progressStatus ->
                    ProgressStatusItem(
                        progressStatus = progressStatus,
                        currentStepIndex = currentStatusIndex,
                        itemIndex = index,
                        statusesSize = progressStatuses.size,
                        isCollapsed = isCollapsed,
                        isOrderCompleted = isOrderCompleted,
                        indicatorAnimation = indicatorAnimation,
                        modifier = Modifier.animateItem(),
                    )
                }
            }
        }
        // The toggle appears only with at least two statuses. With one status, both modes show the
        // same single item at index 0.
        if (progressStatuses.size > 1) {
            OrderStatusExpandButton(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // The angle and the model action follow the old state, then the flag
                        // flips, and onExpandClick receives the new value: true after collapsing
                        // and false after expanding.
                        if (isCollapsed) {
                            rotationAngle = 180f
                            uiModel.actions.expand()
                        } else {
                            rotationAngle = 0f
                            uiModel.actions.collapse()
                        }
                        isCollapsed = !isCollapsed
                        onExpandClick(isCollapsed)
                    }
                    .rotate(angle)
                    .testTag("order_status_expand_button_tag"),
                contentDescription = animatedContentDescription,
            )
        }
    }

    // The delivery code row shows whenever the model has one, whether collapsed or not, below the
    // status row.
    uiModel.deliveryCode?.let { deliveryCode ->
        DeliveryCodeRow(deliveryCode, uiModel.codeActions)
    }

    // The QR code row is emitted only while the list is expanded.
    if (!isCollapsed) {
        uiModel.qrCode?.let { qrCode ->
            QrCodeRow(qrCode, uiModel.qrCodeAction)
        }
    }
}

/**
 * A down chevron in a 40 dp round container. The caller's modifier comes first, so its click and
 * rotation wrap the whole sized circle and the entire 40 dp area takes taps.
 */
@Composable
private fun OrderStatusExpandButton(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Box(
        modifier = modifier
            .size(40.dp)
            .background(DesignTheme.colors.containerSubtle, DesignTheme.shapes.round),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(IconsR.drawable.ic_pie_chevron_chevron_down),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(DesignTheme.colors.iconDefault),
        )
    }
}

/**
 * Wraps QrCodeComponent in a padded full-width row tagged for tests, and passes qrCodeAction
 * through unchanged.
 */
@Composable
private fun QrCodeRow(
    qrCode: Resource,
    qrCodeAction: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DesignTheme.spacing.medium,
                top = DesignTheme.spacing.small,
                end = DesignTheme.spacing.medium,
                bottom = DesignTheme.spacing.small,
            )
            .testTag("order_status_qr_code_tag"),
    ) {
        QrCodeComponent(qrCode, qrCodeAction)
    }
}

/**
 * Indents the delivery code tag by extraLarge plus extraSmall at the start. codeActions is handed
 * to the tag as its click handler.
 */
@Composable
private fun DeliveryCodeRow(
    deliveryCode: DeliveryCode,
    codeActions: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DesignTheme.spacing.extraLarge + DesignTheme.spacing.extraSmall,
                end = DesignTheme.spacing.medium,
                bottom = DesignTheme.spacing.small,
            )
            .testTag("order_status_delivery_code_tag"),
        horizontalArrangement = Arrangement.spacedBy(DesignTheme.spacing.medium, Alignment.Start),
    ) {
        DeliveryCodeTag(deliveryCode = deliveryCode, onClick = codeActions)
    }
}
