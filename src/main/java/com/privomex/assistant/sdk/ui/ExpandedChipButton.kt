/*
 * Renders one suggested action as a bordered assist chip whose label is the action's label. A
 * click hands that same action back through onSuggestionClicked.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import theme.ThemeValues

@Composable
fun ExpandedChipButton(
    onSuggestionClicked: (suggestedAction: SuggestedAction) -> Unit,
    action: SuggestedAction,
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
) {
    val shape = ThemeValues.shapes.small
    // The trailing slot always gets a lambda, so the chip keeps a trailing slot even when
    // trailingIcon is null; that lambda then draws nothing. leadingIcon is passed as is, so null
    // leaves that slot out.
    AssistChip(
        modifier = Modifier
            .padding(end = 4.dp)
            .heightIn(min = 32.dp),
        shape = shape,
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = ThemeValues.colors.outline
        ),
        onClick = {
            onSuggestionClicked(action)
        },
        label = {
            Text(
                text = action.label,
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.labelLarge
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = {
            trailingIcon?.invoke()
        }
    )
}
