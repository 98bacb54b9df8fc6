package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.utils.ProvideLocalTokens
import theme.PieRippleConfiguration

/**
 * Reports the row's vertical bias after layout: 0f centers a one-line label against the toggle,
 * -1f aligns the row to the top.
 */
@Composable
private fun RowScope.Label(
    text: String,
    function: (Float) -> Unit
) {
    // A non-filling weight lets long text wrap in the space left, so the toggle keeps its width.
    Text(
        text = text,
        modifier = Modifier
            .weight(1f, false)
            .testTag("Pie::Switch::Label"),
        style = PieLabelTokens.textStyle,
        color = PieLabelTokens.color,
        onTextLayout = {
            // A single line is centered against the toggle, more lines align to the top
            if (it.lineCount == 1) function(0f) else function(-1f)
        }
    )
}

/**
 * Pie Switch with an optional label.
 *
 * @param checked Initial on/off state; the saved state is reset when this changes
 * @param label Label position and content
 * @param modifier Modifier for the switch row
 * @param enabled Whether switch is interactive
 * @param interactionSource Interaction source for the toggle; one is remembered when null
 * @param onCheckedChange Callback when state changes
 */
@Composable
fun PieSwitch(
    checked: Boolean,
    label: ScreenReaderLabel,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    val switchInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    // Track checked state
    val (checkedState, setCheckedState) = rememberSaveable(checked) { mutableStateOf(checked) }

    // Vertical bias of the row, set by the labels from their line count
    val (thumbDragOffset, setThumbDragOffset) = rememberSaveable { mutableFloatStateOf(0f) }

    val colors = PieSwitchTokens.colors

    // The whole row is the toggle target. It draws no indication itself, and the shared source
    // lets the Switch show press feedback. Local state flips even if the caller never updates
    // checked.
    val toggleModifier = modifier
        .wrapContentSize()
        .toggleable(
            value = checkedState,
            interactionSource = switchInteractionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = {
                setCheckedState(it)
                onCheckedChange(it)
            }
        )

    val semanticsModifier: Modifier
    // Only an invisible label needs a content description, since start and end labels are shown as
    // text.
    if (label is ScreenReaderLabel.InvisibleLabel) {
        semanticsModifier = toggleModifier.semantics {
            this.contentDescription = label.text
        }
    } else {
        semanticsModifier = toggleModifier
    }

    // Main container
    Row(
        modifier = semanticsModifier,
        horizontalArrangement = Arrangement.spacedBy(PieSwitchTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(thumbDragOffset)
    ) {
        // Draw labels on appropriate sides
        if (label is ScreenReaderLabel.StartLabel) {
            // Both label positions feed the same bias, and only one is ever drawn.
            Label(label.text, setThumbDragOffset)
        }

        // The ripple follows the current checked state.
        ProvideLocalTokens(
            rippleConfiguration = PieRippleConfiguration.rippleFor(
                PieSwitchTokens.toggleRole,
                checked = checkedState
            )
        ) {
            // A null onCheckedChange keeps the Switch from handling clicks itself, so a tap goes
            // only to the row's toggleable and toggles once.
            Switch(
                checked = checkedState,
                onCheckedChange = null,
                modifier = Modifier.testTag("Pie::Switch::Toggle"),
                colors = colors.toMaterial3Colors(),
                thumbContent = {
                    val iconModifier = Modifier.size(PieSwitchTokens.iconSize)
                    Icon(
                        resourceIcon(PieSwitchTokens.checkIconResId).tint(
                            colors.iconColor(enabled, checkedState).value
                        ),
                        iconModifier
                    )
                },
                enabled = enabled,
                interactionSource = switchInteractionSource
            )
        }

        if (label is ScreenReaderLabel.EndLabel) {
            Label(label.text, setThumbDragOffset)
        }
    }
}
