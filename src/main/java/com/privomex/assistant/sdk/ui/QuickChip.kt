/*
 * Draws a suggested action as a Material 3 assist chip using the theme's chip shape, colors and
 * border. Taps report the action back.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import theme.ThemeValues

@Composable
fun QuickChip(action: SuggestedAction, onSuggestedActionClicked: (SuggestedAction) -> Unit,
              color: Color = ThemeValues.colors.primary,
              textStyle: TextStyle = ThemeValues.typography.label,
              content: (@Composable () -> Unit)? = null) {
    val shape = ThemeValues.shapes.chip
    // Leaves 4dp after the chip. The minimum height lets the chip grow for larger text but never
    // drop below 32dp.
    val modifier = Modifier.padding(end = 4.dp).heightIn(min = 32.dp)
    // The label's Text sets its own color, which takes precedence over labelColor for the label
    // itself.
    val colors = SuggestionChipDefaults.suggestionChipColors(
        containerColor = ThemeValues.colors.chipBackground,
        labelColor = ThemeValues.colors.primary
    )
    // The border is always built as enabled, using the theme's chip border color.
    val border = AssistChipDefaults.assistChipBorder(
        enabled = true,
        borderColor = ThemeValues.colors.chipBorder
    )
    // The lambda is only rebuilt when the callback or the action changes, so AssistChip receives
    // the same onClick otherwise.
    val onClick = remember(onSuggestedActionClicked, action) {
        {
            onSuggestedActionClicked(action)
        }
    }
    // The optional content is shown as the chip's leading icon
    AssistChip(
        onClick = onClick,
        label = {
            Text(text = action.label, color = color, style = textStyle)
        },
        modifier = modifier,
        leadingIcon = content,
        shape = shape,
        colors = colors,
        border = border
    )

}
