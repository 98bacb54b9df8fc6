/*
 * Renders the intro's quick-reply chip area: one chip per suggested action, then the user's own
 * saved chips. The saved chips start hidden behind a single ellipsis chip. Tapping it sets the
 * shared userChipsExpanded flag and bumps the jumpToBottom counter, which reveals the saved chips
 * (each with a delete icon) and an entry field for a new chip. The saved chip texts are copied
 * into a local snapshot list that drives what is drawn, while deletes are also reported through
 * onDeleteUserQuickChip.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import assistant.R
import configuration.UserQuickChip
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import designsystem.R as DesignSystemR
import theme.AssistantTheme
import util.StableList

@Composable
internal fun IntroQuickReplyChips(
    suggestedActions: List<SuggestedAction>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    userQuickChips: StableList<UserQuickChip>,
    onUserQuickChipClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit,
    onSaveUserQuickChip: (String) -> Unit,
    userChipsExpanded: MutableState<Boolean>,
    jumpToBottom: MutableState<Long>,
) {
    // Seeded from the texts of userQuickChips on first composition only; remember has no keys, so
    // later changes to userQuickChips do not reseed it, and the list changes only through the
    // local remove below and through UserNewChipField.
    val chipsState = remember { mutableStateListOf(*userQuickChips.items.map { it.text }.toTypedArray()) }
    // Holds the text being typed for a new chip; it lives in this parent, so it survives the entry
    // field leaving and rejoining composition.
    val pendingQuickReplyInputState = remember { mutableStateOf("") }
    // Suggested actions are drawn whatever the expanded state, and each click goes straight to
    // onSuggestedActionClicked.
    suggestedActions.forEach { suggestedAction ->
        QuickChip(
            action = suggestedAction,
            onSuggestedActionClicked = onSuggestedActionClicked,
        )
    }

    // Reading the MutableState subscribes this composable, so setting it to true from the
    // collapsed chip recomposes into this branch.
    if (userChipsExpanded.value) {
        UserQuickChipsExpanded(
            chipsState = chipsState,
            onSuggestionClicked = onUserQuickChipClicked,
            onDeleteUserQuickChip = onDeleteUserQuickChip,
        )
        UserNewChipField(
            chipValue = pendingQuickReplyInputState,
            chips = chipsState,
            onSaveUserQuickChip = onSaveUserQuickChip
        )
    } else {
        // The chip is 32dp wide with an empty label, so only the ellipsis icon shows. Its click
        // increments jumpToBottom instead of setting a flag, so each tap yields a new value (for
        // example 4 becomes 5) that an observer can react to.
        androidx.compose.material3.AssistChip(
            onClick = {
                userChipsExpanded.value = true
                jumpToBottom.value = jumpToBottom.value + 1
            },
            label = { androidx.compose.material3.Text("") },
            modifier = Modifier.width(32.dp),
            colors =
                androidx.compose.material3.SuggestionChipDefaults.suggestionChipColors(
                    containerColor = AssistantTheme.colors.surface,
                    labelColor = AssistantTheme.colors.onSurface,
                ),
            border =
                androidx.compose.material3.AssistChipDefaults.assistChipBorder(
                    enabled = true,
                    borderColor = AssistantTheme.colors.outline,
                ),
            leadingIcon = {
                Icon(
                    imageVector = Icons.Outlined.MoreHoriz,
                    contentDescription = null,
                )
            },
            shape = AssistantTheme.shapes.medium,
        )
    }
}

@Composable
fun UserQuickChipsExpanded(
    chipsState: SnapshotStateList<String>,
    onSuggestionClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit,
) {
    // Iterating the snapshot list reads it during composition, so a remove from the delete icon
    // recomposes this block.
    chipsState.forEach { suggestion ->
        Row {
            // Tapping the chip body sends its text to onSuggestionClicked; only the trailing icon
            // deletes.
            androidx.compose.material3.AssistChip(
                onClick = { onSuggestionClicked(suggestion) },
                label = {
                    androidx.compose.material3.Text(
                        text = suggestion,
                        modifier = Modifier.weight(1f, fill = false),
                        color = AssistantTheme.colors.onSurface,
                        style = AssistantTheme.typography.bodyMedium,
                    )
                },
                modifier = Modifier.padding(end = 4.dp).heightIn(min = 32.dp),
                colors =
                    androidx.compose.material3.SuggestionChipDefaults.suggestionChipColors(
                        containerColor = AssistantTheme.colors.surface,
                        labelColor = AssistantTheme.colors.onSurface,
                    ),
                border =
                    androidx.compose.material3.AssistChipDefaults.assistChipBorder(
                        enabled = true,
                        borderColor = AssistantTheme.colors.outline,
                    ),
                trailingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(DesignSystemR.drawable.ic_pie_functionality_close_circle),
                        contentDescription = stringResource(R.string.assistant_chat_delete_chip),
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable {
                                    // The caller is told first, then the local list drops the
                                    // text; remove deletes only the first equal string, so with
                                    // two identical chips one stays drawn.
                                    onDeleteUserQuickChip(suggestion)
                                    // Drop the chip from the local list as well so it disappears at once.
                                    chipsState.remove(suggestion)
                                },
                        tint = AssistantTheme.colors.onSurface,
                    )
                },
                shape = AssistantTheme.shapes.medium,
            )
        }

        // Padding of 2dp on an empty Spacer gives it 4dp in each direction, the gap after every
        // chip.
        Spacer(
            modifier = Modifier.padding(2.dp)
        )
    }
}
