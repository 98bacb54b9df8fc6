/*
 * Draws a selectable list row in Compose. The indicator type sets both the row's click semantics
 * and the control that is drawn, so the two `when` blocks must stay in step. The drawn RadioButton
 * and Checkbox get null click handlers, which makes the whole row the only touch target. A
 * full-width divider can follow the row.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.components.ItemIndicator
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.TextLineMode

/**
 * A list row in the form the substitutions screen calls it (the unbuilt
 * `ListItemKt` declares another form): a radio or checkbox indicator before the text and, in
 * MultiLine, its secondary text; the whole row selects.
 */
@Composable
fun ListItem(
    text: String,
    indicator: ItemIndicator,
    modifier: Modifier = Modifier,
    secondaryText: String? = null,
    showDivider: Boolean = true,
    backgroundColor: Color = AppTheme.colors.background,
    textLineMode: TextLineMode = TextLineMode.SingleLine,
) {
    // A radio row always reports true, so a second tap cannot clear it. A checkbox row reports the
    // flipped value: selected false gives onClick(true). Any other indicator gets no click
    // handling or role.
    val rowModifier = when (indicator) {
        is ItemIndicator.RadioButton -> Modifier.selectable(indicator.selected, role = Role.RadioButton) { indicator.onClick(true) }
        is ItemIndicator.Checkbox -> Modifier.toggleable(indicator.selected, role = Role.Checkbox) { indicator.onClick(it) }
        else -> Modifier
    }
    // The caller's modifier and the background go on the outer column, so the divider sits inside
    // the coloured area and below the row.
    Column(modifier.fillMaxWidth().background(backgroundColor)) {
        // The click modifier comes before the padding, so the 16dp by 12dp inset is part of the
        // touch area.
        Row(
            rowModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The handlers are null so these controls take no touches of their own; they only show
            // indicator.selected.
            when (indicator) {
                is ItemIndicator.RadioButton -> RadioButton(selected = indicator.selected, onClick = null)
                is ItemIndicator.Checkbox -> Checkbox(checked = indicator.selected, onCheckedChange = null)
                else -> Unit
            }
            // The 12dp start gap stays even when no indicator is drawn.
            Column(Modifier.padding(start = 12.dp)) {
                Text(text, style = AppTheme.typography.body, color = AppTheme.colors.contentDefault)
                // As in ListItem, the secondary text shows only in MultiLine.
                if (secondaryText != null && textLineMode == TextLineMode.MultiLine) {
                    Text(secondaryText, style = AppTheme.typography.bodySmall, color = AppTheme.colors.textSecondary)
                }
            }
        }
        // The divider sits outside the padded row, so it spans the full width.
        if (showDivider) PieDivider()
    }
}
