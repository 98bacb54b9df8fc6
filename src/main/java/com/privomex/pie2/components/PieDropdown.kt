/*
 * Shows a read-only, disabled text field holding the selected option's primaryText; a tap on the
 * field toggles a menu of the options. Picking an option stores it locally, closes the menu and
 * then reports a one-element list to selectionState.onSelectionChange. The field shows the local
 * selection, not selectionState, so later changes to selectionState.selections do not show up.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/** The text under a dropdown. */
sealed interface DropdownHelperText {
    data class Text(val text: String) : DropdownHelperText
}

/** The options a dropdown offers. */
sealed interface DropdownOptions {
    data class Items(val options: List<DropdownOption>) : DropdownOptions
}

/**
 * A dropdown field: the selected option, and the menu of [options] opened by a tap. A single
 * selection reports each pick to its callback.
 */
@Composable
fun PieDropdown(
    helperText: DropdownHelperText,
    options: DropdownOptions,
    selectionState: SelectionState,
    modifier: Modifier = Modifier,
) {
    // The initializer runs only on first composition or on restore. An empty selections list gives
    // null, and the field then shows an empty string.
    var selected by rememberSaveable { mutableStateOf(selectionState.selections.firstOrNull()) }
    // Plain remember is used, so the menu starts closed again after the saved state is restored.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth()) {
        // The field is disabled and ignores value changes, so it takes no typing. The clickable on
        // its modifier does the toggling. Supporting text appears only for
        // DropdownHelperText.Text.
        OutlinedTextField(
            value = selected?.primaryText.orEmpty(),
            onValueChange = {},
            readOnly = true,
            enabled = false,
            modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
            supportingText = (helperText as? DropdownHelperText.Text)?.let { { Text(it.text) } },
        )
        // Menu rows show buildDisplayText trimmed, while the field shows primaryText, so the two
        // texts can differ. Each pick is reported, even if it repeats the current one.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            (options as DropdownOptions.Items).options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.buildDisplayText().trim()) },
                    onClick = {
                        selected = option
                        expanded = false
                        selectionState.onSelectionChange(listOf(option))
                    },
                )
            }
        }
    }
}
