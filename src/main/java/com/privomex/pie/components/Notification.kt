package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import com.privomex.pie.utils.Action
import androidx.compose.ui.semantics.LiveRegionMode
import app.semantics.notificationSemantics

/**
 * A composable that renders a notification with the specified content and style.
 *
 * @param text The text to be displayed as the main content of the notification.
 * @param variant Visual style variant of the notification, such as Neutral, Info, or Error.
 * @param modifier Modifier to be applied to the notification layout, for customizing its appearance or behavior.
 * @param marker Optional marker, not used for rendering.
 * @param icon Icon to be used for the notification, defaults to [ActionIcon.DefaultIcon].
 * @param action Optional close button action on the notification.
 * @param position Value passed together with [width] and [variant] to the notification modifier.
 * @param width Width mode of the notification, defaults to [NotificationWidth.FullWidth].
 * @param title Title for the notification.
 */
@Composable
fun PieNotification(
    text: String,
    variant: NotificationVariant,
    modifier: Modifier = Modifier,
    marker: ComponentsMarker? = null,
    icon: ActionIcon = ActionIcon.DefaultIcon,
    action: Action? = null,
    position: LiveRegionMode = LiveRegionMode.Polite,
    width: NotificationWidth = NotificationWidth.FullWidth,
    title: String? = null
) {
    // The column always fills the available width, whatever the width mode is. The width mode only
    // changes the background shape and is passed on to notificationModifier. The caller's modifier
    // comes first, so it wraps this whole chain.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = PieNotificationTokens.colors(variant).backgroundColor,
                shape = PieNotificationTokens.shape(width)
            )
            .notificationSemantics(width, variant, position),
    ) {
        Content(
            marker = marker,
            action = action,
            icon = icon,
            text = text,
            title = title,
            variant = variant,
        )
    }
}

/**
 * Renders a full-width row with the notification content and an optional close button.
 *
 * @param action Optional close button action on the notification.
 * @param icon Styling for the [Icon] to be displayed alongside the notification text, defaults to [ActionIcon.DefaultIcon].
 * @param text Main content text to be shown in the notification.
 * @param title Title for the notification.
 * @param variant Visual style variant of the notification, such as Neutral, Info, or Error.
 */
@Composable
private fun Content(
    marker: ComponentsMarker?,
    action: Action?,
    icon: ActionIcon,
    text: String,
    title: String?,
    variant: NotificationVariant
) {
    // The close button sits in the same row after the content, so it stays level with the top of
    // the notification.
    Row(modifier = Modifier.fillMaxWidth()) {
        NotificationContent(icon = icon, text = text, title = title, variant = variant)
        action?.let {
            CloseButton(action = it)
        }
    }
}

/**
 * Renders the main content of the Notification, including an optional icon and text.
 *
 * @param icon Styling for the [Icon] to be displayed alongside the notification text, defaults to [ActionIcon.DefaultIcon].
 * @param text Main content text to be shown in the notification.
 * @param title Title for the notification.
 * @param variant Visual style variant of the notification, such as Neutral, Info, or Error.
 */
@Composable
private fun RowScope.NotificationContent(
    icon: ActionIcon,
    text: String,
    title: String?,
    variant: NotificationVariant
) {
    // Weight 1f gives the content whatever width is left after the close button. Long text then
    // wraps instead of pushing the button out of view.
    Row(
        modifier = Modifier
            .weight(weight = 1f)
            .padding(PieNotificationTokens.contentPaddingValues)
    ) {
        // iconFor can return null for a variant and icon pair. In that case no icon is drawn and
        // the text starts at the content padding.
        PieNotificationTokens.iconFor(
            variant,
            icon
        )?.let { originalIcon ->
            val updatedIcon = originalIcon.tint(PieNotificationTokens.colors(variant).iconColor)
            Icon(
                icon = updatedIcon,
                modifier = Modifier
                    .padding(PieNotificationTokens.iconPaddingValues)
                    .size(PieNotificationTokens.iconSize)
                    .testTag("Pie::Notification::Icon"),
            )
        }
        // Being a traversal group makes the traversalIndex values below order the title and text
        // only among themselves. Screen readers then read the title (0) before the text (1).
        Column(
            verticalArrangement = Arrangement.spacedBy(PieNotificationTokens.textSpacing),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.semantics { isTraversalGroup = true }
        ) {
            // With no title, only the text is shown and spacedBy adds no gap.
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .testTag("Pie::Notification::Title")
                        .semantics { traversalIndex = 0f },
                    style = PieNotificationTokens.titleTextStyle
                )
            }
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Pie::Notification::Text")
                    .semantics { traversalIndex = 1f },
                style = PieNotificationTokens.textTextStyle
            )
        }
    }
}

/**
 * Renders closeButton on the notification.
 *
 * @param action An optional [Action]
 */
@Composable
private fun CloseButton(
    action: Action
) {
    val modifier = Modifier
        .padding(PieNotificationTokens.closeButtonPaddingValues)
        .testTag("Pie::Notification::Close")

    // The action's label becomes the button's accessible description. A click only runs
    // action.onClick; nothing here hides the notification.
    PieIconButton(
        icon = IconDescriptor.Accessible(id = PieNotificationTokens.closeIconResId, contentDescription = action.label),
        variant = PieNotificationTokens.buttonStyle,
        modifier = modifier,
        size = PieNotificationTokens.notificationSize,
        onClick = action.onClick
    )
}
