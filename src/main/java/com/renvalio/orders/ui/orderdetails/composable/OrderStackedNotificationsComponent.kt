/*
 * Shows the order-details notifications as one animated stack inside a Box. Each composition walks
 * the optional NotificationStack and copies each item into one of six remembered per-type slots,
 * giving it theme colours. Items are skipped when isDismissed reports true for the slot's current
 * model. The whole group appears only 1800 ms after loading finishes. Slots are drawn in a fixed
 * order, and each visible one is pushed 8dp below the visible ones before it. Only the
 * out-of-stock slot wires a close action, and it keeps a locally dismissed copy so later stacks
 * cannot bring it back.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.roundedShape
import kotlinx.coroutines.delay
import notifications.NotificationStack
import notifications.NotificationStack.Type.CONNECTION
import notifications.NotificationStack.Type.DRIVER_SIGNAL
import notifications.NotificationStack.Type.DRONE_SAFETY
import notifications.NotificationStack.Type.MAP_AVAILABLE
import notifications.NotificationStack.Type.OUT_OF_STOCK
import notifications.NotificationStack.Type.TRACKING_UNAVAILABLE
import notifications.toCompleteUiModel
import ordersresources.R
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun OrderStackedNotificationsContent(
    stack: NotificationStack?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The six slots are remembered, so they survive recomposition. A slot is only ever
    // overwritten, never cleared, so a type missing from a later stack keeps showing its last
    // model.
    var mapNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var trackingUnavailableNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var connectionNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var driverSignalNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var outOfStockNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var droneSafetyNotification by remember { mutableStateOf<NotificationStack.Notification.UiModel?>(null) }
    var isVisible by remember { mutableStateOf(false) }

    // Keyed on isLoading, this restarts whenever the flag changes. Once isVisible is true, nothing
    // sets it back to false, so a later return to loading does not hide the group.
    LaunchedEffect(isLoading) {
        if (!isLoading) {
            val delayDurationMillis = 1800L
            delay(delayDurationMillis)
            isVisible = true
        }
    }

    // A null stack or null items list updates no slot, and the previous models stay on screen. If
    // one type appears more than once, the last item not reported dismissed wins.
    stack?.items?.forEach { item ->
        when (item.type) {
            // isDismissed gets the model currently held for this type, so the decision can depend
            // on what is already shown.
            MAP_AVAILABLE -> if (!item.isDismissed(mapNotification)) {
                mapNotification = item.toCompleteUiModel(
                    ThemeValues.colors.infoContainer,
                    ThemeValues.colors.infoContent,
                    ThemeValues.colors.infoIcon,
                )
            }

            TRACKING_UNAVAILABLE -> if (!item.isDismissed(trackingUnavailableNotification)) {
                trackingUnavailableNotification = item.toCompleteUiModel(
                    ThemeValues.colors.infoContainer,
                    ThemeValues.colors.infoContent,
                    ThemeValues.colors.infoIcon,
                )
            }

            CONNECTION -> if (!item.isDismissed(connectionNotification)) {
                connectionNotification = item.toCompleteUiModel(
                    ThemeValues.colors.connectionContainer,
                    ThemeValues.colors.connectionContent,
                    ThemeValues.colors.neutralContent,
                )
            }

            DRIVER_SIGNAL -> if (!item.isDismissed(driverSignalNotification)) {
                driverSignalNotification = item.toCompleteUiModel(
                    ThemeValues.colors.driverSignalContainer,
                    ThemeValues.colors.driverSignalContent,
                    ThemeValues.colors.neutralContent,
                )
            }

            OUT_OF_STOCK -> {
                // This extra check makes the local dismissal from the close button final. Once its
                // copy has isDismissed = true, no incoming OUT_OF_STOCK item can replace it.
                if (outOfStockNotification?.dismissConfig?.isDismissed != true &&
                    !item.isDismissed(outOfStockNotification)
                ) {
                    outOfStockNotification = item.toCompleteUiModel(
                        ThemeValues.colors.outOfStockContainer,
                        ThemeValues.colors.neutralContent,
                        ThemeValues.colors.neutralContent,
                    )
                }
            }

            DRONE_SAFETY -> if (!item.isDismissed(droneSafetyNotification)) {
                droneSafetyNotification = item.toCompleteUiModel(
                    ThemeValues.colors.droneSafetyContainer,
                    ThemeValues.colors.droneSafetyContent,
                    ThemeValues.colors.droneSafetyContent,
                )
            }
        }
    }

    // Visible notifications stack downwards from the top, each one pushed below the visible ones before it;
    // hidden ones are aligned to the bottom.
    var topPadding = 0.dp
    // The lambda has a BoxScope receiver so it can call align. It reads and then advances the
    // shared topPadding, so offsets depend on the order it is called below. Example with map
    // visible, tracking hidden and connection visible: map gets 0dp at the top. Tracking gets 8dp
    // but is aligned to the bottom. Connection gets 8dp at the top, and topPadding ends at 16dp.
    val notificationModifier: BoxScope.(Boolean) -> Modifier = { isNotificationVisible ->
        val currentTopPadding = topPadding
        if (isNotificationVisible) {
            // Only visible notifications move later ones down. A hidden one takes the current
            // offset but adds nothing.
            topPadding = 8.dp + currentTopPadding
        }
        val alignment = if (isNotificationVisible) Alignment.TopCenter else Alignment.BottomCenter
        Modifier
            .padding(top = currentTopPadding)
            .align(alignment)
    }

    // animateContentSize animates the Box height as notifications enter, leave or shift.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
    ) {
        // Until the post-loading delay ends, no notification is composed at all, even ones already
        // filled from the stack.
        if (isVisible) {
            mapNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                )
            }
            trackingUnavailableNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                )
            }
            connectionNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                )
            }
            driverSignalNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                )
            }
            // This is the only call that passes onDismiss. The other five use the empty default,
            // so pressing their close icon does nothing.
            outOfStockNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                ) {
                    // The external callback runs first. The slot is then replaced with a hidden
                    // copy, which makes AnimatedVisibility play the exit animation and the next
                    // notifications close the gap.
                    it.dismissConfig.onDismiss()
                    outOfStockNotification = it.copy(
                        isVisible = false,
                        dismissConfig = it.dismissConfig.copy(isDismissed = true),
                    )
                }
            }
            droneSafetyNotification?.let {
                OrderNotification(
                    notification = it,
                    modifier = notificationModifier(it.isVisible)
                )
            }
        }
    }
}

@Composable
private fun OrderNotification(
    notification: NotificationStack.Notification.UiModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // The same shape is used by both shadow and background, so the shadow outline follows the
    // rounded corners.
    val shape = roundedShape(ThemeValues.corners.notification)
    val enterAnimations = fadeIn() + expandVertically()
    val exitAnimations = fadeOut() + shrinkVertically()

    // The caller's modifier, which carries padding and alignment, sits on the animated container.
    // A hidden notification therefore still keeps its place while it animates out.
    AnimatedVisibility(
        visible = notification.isVisible,
        modifier = modifier,
        enter = enterAnimations,
        exit = exitAnimations
    ) {
        // Because shadow comes before background, the shadow is drawn beneath the filled shape.
        // The inner padding comes last, so it only insets the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation = 12.dp, shape = shape)
                .background(notification.backgroundColor, shape)
                .padding(
                    start = ThemeValues.spacing.horizontal,
                    top = ThemeValues.spacing.top,
                    end = ThemeValues.spacing.horizontal,
                    bottom = ThemeValues.spacing.bottom,
                ),
            verticalAlignment = Alignment.Top
        ) {
            // One size, in dp, is shared by the leading icon and the close icon.
            val iconSize = 20
            Icon(
                painter = painterResource(id = notification.iconRes),
                contentDescription = null,
                tint = notification.iconTint,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(iconSize.dp)
            )
            // weight(1f) gives the message all width left after the icons, so long text wraps and
            // the close icon stays at the end.
            Text(
                text = stringResource(id = notification.messageRes),
                style = ThemeValues.typography.body.copy(color = notification.contentColor),
                modifier = Modifier.weight(1f)
            )
            // Show the close icon only if the notification is dismissible
            if (notification.dismissConfig.dismissible) {
                // clickable comes after size, so the touch area is the 20dp icon and not its 4dp
                // start padding.
                Icon(
                    painter = painterResource(id = PieDrawableIds.ic_pie_functionality_close),
                    tint = notification.contentColor,
                    contentDescription = stringResource(id = R.string.orders_dialog_close_button),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(iconSize.dp)
                        .clickable { onDismiss() }
                )
            }
        }
    }
}
