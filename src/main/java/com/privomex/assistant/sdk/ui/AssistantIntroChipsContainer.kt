/*
 * Lays out the introduction chips in a full-width, right-aligned flow row that animates its size
 * as chips wrap or appear. IntroQuickReplyChips reports clicks through callbacks, and each
 * callback turns a click into a ChatEvent passed to the single actionHandler. Suggested actions
 * and quick-chip text are tagged with ActionSource.Introduction. The expanded state of the user
 * chips lives here, while jumpToBottom is passed through untouched.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import configuration.UserQuickChip
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import tracking.ActionSource
import util.StableList

@Composable
fun AssistantIntroChipsContainer(
    suggestedActions: List<SuggestedAction>,
    userQuickChips: StableList<UserQuickChip>,
    actionHandler: (ChatEvent) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        horizontalArrangement = Arrangement.End,
        verticalArrangement = Arrangement.Center
    ) {
        // Starts collapsed and is remembered, so the expanded state of the user chips survives
        // recomposition.
        val isEnabled = remember { mutableStateOf(false) }
        // Suggested actions are forwarded unchanged, marked as coming from the introduction.
        val onActionClick: (SuggestedAction) -> Unit = { action ->
            actionHandler(ChatEvent.SuggestedActionSelected(action, ActionSource.Introduction))
        }
        // A quick chip's text is sent as a suggested action of its own
        val onTextClick: (String) -> Unit = { title ->
            actionHandler(
                ChatEvent.SuggestedActionSelected(
                    SuggestedAction(
                        label = title,
                        message = title
                    ), ActionSource.Introduction
                )
            )
        }
        // Only the chip id travels with this event and with RestartClick below, not the chip
        // itself.
        val onChipClick: (String) -> Unit = { id ->
            actionHandler(ChatEvent.ChipClick(chipId = id))
        }
        val onRestartClick: (String) -> Unit = { id ->
            actionHandler(ChatEvent.RestartClick(chipId = id))
        }

        IntroQuickReplyChips(
            suggestedActions = suggestedActions,
            onSuggestedActionClicked = onActionClick,
            userQuickChips = userQuickChips,
            onUserQuickChipClicked = onTextClick,
            onDeleteUserQuickChip = onChipClick,
            onSaveUserQuickChip = onRestartClick,
            userChipsExpanded = isEnabled,
            jumpToBottom = jumpToBottom
        )
    }
}
