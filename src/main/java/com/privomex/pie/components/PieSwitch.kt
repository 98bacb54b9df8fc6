/*
 * Draws a Material switch inside a row that handles all toggling. The row's toggleable modifier
 * flips a local checked copy and reports it, and the inner Switch only displays that copy. The
 * copy is keyed on the checked argument, so a new value from the caller replaces it.
 */
package com.privomex.pie.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme.PieRippleTheme

/**
 * Switch Component
 */
@Composable
fun PieSwitch(
    checked: Boolean,
    label: SwitchLabel,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // The row's vertical alignment bias is held in saved state.
    var checkedState by rememberSaveable(checked) { mutableStateOf(checked) }
    // Starts at 0f, which BiasAlignment.Vertical treats as centered.
    var floatStateValue by rememberSaveable { mutableFloatStateOf(0f) }

    // Indication is null, so the row draws no feedback of its own; it shares interactionSource
    // with the Switch, so presses on the row drive the Switch's feedback. Local state is set
    // before onCheckedChange, so the switch flips even if the caller never passes back a new
    // value.
    val toggleableModifier = modifier.wrapContentSize().toggleable(
        value = checkedState,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = {
            checkedState = it
            onCheckedChange(it)
        },
    )

    // Only Invisible labels add a content description, read from getText(); any other label leaves
    // the modifier unchanged.
    val labelSemanticsModifier = when (label) {
        is SwitchLabel.Invisible -> {
            toggleableModifier.semantics(mergeDescendants = false) {
                contentDescription = label.getText()
            }
        }

        else -> toggleableModifier
    }

    Row(
        modifier = labelSemanticsModifier,
        horizontalArrangement = Arrangement.spacedBy(PieSwitchTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(floatStateValue),
    ) {
        // The ripple is rebuilt from the switch role and the current checked state, so it follows
        // each toggle.
        CompositionLocalProvider(
            LocalRippleConfiguration provides PieRippleTheme.rippleFor(
                style = PieSwitchTokens.role,
                isChecked = checkedState,
            ),
        ) {
            // With onCheckedChange null this Switch only displays state, so each tap is handled
            // once, by the row.
            Switch(
                checked = checkedState,
                onCheckedChange = null,
                modifier = Modifier.testTag("Pie::Switch::Toggle"),
                enabled = enabled,
                interactionSource = interactionSource,
                colors = PieSwitchTokens.colors,
            )
        }
    }
}
