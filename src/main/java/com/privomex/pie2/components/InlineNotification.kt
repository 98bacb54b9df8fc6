package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.NotificationWidth
import com.privomex.pie.components.PieNotification
import com.privomex.pie2.utils.TextSequence
import com.privomex.pie.components.NotificationVariant as PieNotificationVariant

/** How serious a status message is; it picks the notification's colours and icon. */
enum class StatusLevel(internal val variant: PieNotificationVariant) {
    Error(PieNotificationVariant.Error),
}

/** A notification inline with the content: [text] in the colours of its [statusLevel]. */
@Composable
fun InlineNotification(text: TextSequence, statusLevel: StatusLevel, modifier: Modifier = Modifier) {
    PieNotification(text = text.text.text, variant = statusLevel.variant, modifier = modifier, width = NotificationWidth.InlineWithContent)
}
