/*
 * Renders a Material radio button and an optional text label as one selectable row. The row owns
 * the click, selection and semantics. It shares its interaction source with the radio, so a press
 * anywhere on the row draws an unbounded ripple around the radio only. After the label is laid
 * out, its line count is written to saved state, and that state sets the row's vertical alignment.
 */
package com.privomex.pie.components

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.RadioButton as MaterialRadioButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.privomex.pie.components.RadioLabel.RadioTextLabel
import app.semantics.radioButtonSemantics
import app.theme.PieRippleTheme

@Composable
fun PieRadioButton(
    label: RadioLabel,
    onClick: (() -> Unit)?,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    state: InteractionState = InteractionState.Enabled,
) {
    // Only Disabled turns clicks off; Error stays clickable and changes only the ripple and
    // colors.
    val isEnabled = state != InteractionState.Disabled
    val isError = state == InteractionState.Error
    // Vertical bias for the row: 0 centers the children and -1 aligns them to the top. It is saved
    // across recreation, so the first layout reuses the last measured value instead of 0.
    val (heightDiffence, setHeightDiffence) = rememberSaveable {
        mutableFloatStateOf(0f)
    }
    Row(
        modifier = modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .selectable(
                selected = checked,
                interactionSource = interactionSource,
                indication = null, // The radio button is "ripple-less" with this component
                enabled = isEnabled,
                role = Role.RadioButton,
                onClick = { onClick?.invoke() },
            )
            .radioButtonSemantics(label, state = state),
        horizontalArrangement = Arrangement.spacedBy(PieRadioButtonTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(bias = heightDiffence),
    ) {
        CompositionLocalProvider(
            LocalRippleConfiguration provides PieRippleTheme.rippleFor(
                style = PieRadioButtonTokens.stateType,
                isChecked = checked,
                isError = isError,
            ),
        ) {
            val materialHaloRadius = PieRadioButtonTokens.radioSize
            // The ripple sits on the radio, not the row, but listens to the row's
            // interactionSource. Pressing the label therefore still ripples around the radio, with
            // radius radioSize.
            val modifierRippleRadio = Modifier
                .indication(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = false,
                        radius = materialHaloRadius,
                    ),
                )
                .testTag("Pie::RadioButton::Radio")
            // onClick = null keeps the radio from taking clicks itself, so the row's selectable
            // handles every click.
            MaterialRadioButton(
                selected = checked,
                onClick = null,
                modifier = modifierRippleRadio,
                enabled = isEnabled,
                colors = PieRadioButtonTokens.colors(state),
            )
        }
        // Other RadioLabel kinds draw no text and never update heightDiffence.
        if (label is RadioTextLabel) {
            // weight 1f without fill lets long text wrap in the width left beside the radio,
            // without stretching short labels.
            Text(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .testTag("Pie::RadioButton::Label"),
                text = label.text,
                color = PieLabelTokens.color,
                style = PieLabelTokens.textStyle,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.lineCount == 1) {
                        setHeightDiffence(0f) // keep centered
                    } else {
                        // With two or more lines, bias -1 pulls the radio up to the first line;
                        // the state change recomposes the row with the new alignment.
                        setHeightDiffence(-1f)
                    }
                },
            )
        }
    }
}
