/*
 * Shows the quick-reply chips for the suggested actions only while expanded; when collapsed it
 * emits nothing. jumpToBottom is passed through unchanged.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

@Composable
internal fun MenuAgentChipsContainer(
    isExpand: Boolean,
    suggestedActions: List<SuggestedAction>,
    onSuggestionClicked: (action: SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    if (isExpand) {
        // Keyed on the callback, so the chips get the same lambda across recompositions until the
        // caller passes a different callback.
        val onSuggestionClick = remember(onSuggestionClicked) {
            { action: SuggestedAction -> onSuggestionClicked(action) }
        }
        QuickReplyChips(
            suggestedActions = suggestedActions,
            onSuggestedActionClicked = onSuggestionClick,
            jumpToBottom = jumpToBottom
        )
    }
}
