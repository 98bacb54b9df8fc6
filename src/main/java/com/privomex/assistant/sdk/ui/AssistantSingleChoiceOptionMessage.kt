/*
 * Renders an assistant message with a set of tappable actions under its text. Link-type actions
 * become underlined bubbles, and their trailing icon depends on whether the device has an activity
 * for the url. All other actions become chips. Both kinds pass the tapped action to
 * onActionClicked. The actions are composed only when animate is true, and onVisibilityChanged
 * reports whether they were shown.
 */
package com.privomex.assistant.sdk.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpActionType
import com.privomex.assistant.sdk.model.DisplayMessage
import pie.R
import theme.PieTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantSingleChoiceOptionMessage(
    animate: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MessageWithSingleChoiceOption,
    onActionClicked: (DisplayAction) -> Unit,
    onVisibilityChanged: (Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>
) {
    // The second argument is true only when animation is requested and the message is not yet
    // marked animated. The lambda sets isAnimated to true, so after it runs the same message is
    // not animated again.
    AnimatedAssistantContentMessage(
        assistantMessage.isAnimated,
        animate && !assistantMessage.isAnimated,
        assistantResponse.text,
        { assistantMessage.isAnimated = true },
        jumpToBottom,
        extraContent = {
            if (animate) {
                // End arrangement right-aligns the actions and wraps them onto new lines, while
                // animateContentSize smooths the height change.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Actions keep their list order. Only LINK actions get the bubble style, and
                    // every other type is a chip.
                    assistantResponse.actions.forEachIndexed { _, action ->
                        if (action.type == ConsumerHelpActionType.LINK) {
                            DisplayActionButton(action, onActionClicked)
                        } else {
                            DisplayActionChip(action, onActionClicked)
                        }
                    }
                    // Called during composition of the row, so it runs again on every
                    // recomposition while the actions are shown.
                    onVisibilityChanged(true)
                }
            } else {
                // Reports false whenever animate is false, because the actions are not composed in
                // that case.
                onVisibilityChanged(false)
            }
        }
    )
}

@Composable
private fun DisplayActionButton(action: DisplayAction, onActionClicked: (DisplayAction) -> Unit) {
    // Only the button label is capitalized with the current locale; chips show the title as given.
    val label = action.title.capitalize(Locale.current)
    val context = LocalContext.current
    // A missing url key becomes an empty string, which is still passed to the package manager
    // check.
    val url = action.payload["url"] ?: ""
    // Keyed on url only. The lookup reads no snapshot state, so it is computed once per url and is
    // not re-run when installed apps change.
    val canOpenLink = remember(url) { derivedStateOf { canOpenUrl(context, url) } }
    // Picks the external-link icon when an activity can handle the url, otherwise the arrow icon.
    val icon = remember(canOpenLink) {
        if (!canOpenLink.value) R.drawable.ic_pie_arrow_arrow_up_left_large else R.drawable.ic_pie_link_link_external_large
    }
    Row(modifier = Modifier.heightIn(min = 48.dp).padding(vertical = 4.dp)) {
        // The bubble and spacer split the row 0.9 to 0.1, so a 400dp row gives a 360dp bubble and
        // 40dp of empty space. The bubble is clickable whatever canOpenLink says.
        AssistantMessageBubble(Modifier.weight(0.9f).clickable { onActionClicked(action) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = PieTheme.colors.contentPrimary,
                    textDecoration = TextDecoration.Underline,
                    style = PieTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    // The arrow is mirrored horizontally when no app can open the url
                    modifier = Modifier.size(24.dp).scale(if (!canOpenLink.value) -1f else 1f, 1f),
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = PieTheme.colors.contentPrimary,
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f - 0.9f))
    }
}

@Composable
private fun DisplayActionChip(action: DisplayAction, onActionClicked: (DisplayAction) -> Unit) {
    AssistChip(
        shape = PieTheme.shapes.small,
        modifier = Modifier.padding(end = 4.dp).heightIn(min = 32.dp),
        border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = PieTheme.colors.borderDefault),
        onClick = { onActionClicked(action) },
        label = {
            Text(
                text = action.title,
                modifier = Modifier,
                color = PieTheme.colors.contentPrimary,
                style = PieTheme.typography.labelMedium,
            )
        },
    )
}

/**
 * Whether any activity can handle a view intent for [url].
 */
private fun canOpenUrl(context: Context, url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Only activities that accept the default category count; a null result means no app handles
    // the intent.
    return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
}
