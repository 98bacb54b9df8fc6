/*
 * Draws a radio button row made of a Material radio and an optional text label. The whole row is
 * the single click target. The inner radio only shows a ripple, driven by the row's shared
 * interaction source. The label's measured line count feeds back into the row's vertical
 * alignment, so the row recomposes after the text is first laid out.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.privomex.pie2.utils.ProvideLocalTokens
import app.semantics2.radioButtonSemantics
import theme.PieRippleConfiguration

/**
 * Radio Button component
 */
@Composable
fun PieRadioButton(
    label: RadioButtonLabel,
    onClick: (() -> Unit)?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    adjustment: MutableInteractionSource? = null,
    state: RadioButtonState = RadioButtonState.Enabled
) {
    // The same source must reach both selectable and indication so that presses on the row ripple
    // around the radio. A caller-supplied source is used as is; otherwise one is remembered across
    // recompositions.
    val interactionSource = adjustment ?: remember { MutableInteractionSource() }
    // Only Disabled turns off clicks; the Error state stays clickable.
    val disabled = state == RadioButtonState.Disabled
    val error = state == RadioButtonState.Error

    // Vertical bias of the row: centered for single-line labels, top-aligned otherwise
    val (labelAlignmentBias, setLabelAlignmentBias) = rememberSaveable { mutableFloatStateOf(0f) }
    // indication = null stops a ripple across the whole row. A null onClick still leaves the row
    // selectable, but a tap then does nothing.
    Row(
        modifier = modifier
            .wrapContentWidth(Alignment.Start)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = !disabled,
                role = Role.RadioButton,
                onClick = { onClick?.invoke() }
            )
            .radioButtonSemantics(label, state),
        horizontalArrangement = Arrangement.spacedBy(PieRadioButtonTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(labelAlignmentBias)
    ) {
        // The ripple colours are recomputed on each recomposition from selected and the error
        // flag.
        ProvideLocalTokens(
            rippleConfiguration = PieRippleConfiguration.rippleFor(
                PieRadioButtonTokens.getClickBehavior(),
                checked = selected,
                error = error
            )
        ) {
            // onClick = null keeps the Material radio from adding its own click handling, so the
            // row stays the only click target.
            RadioButton( // Android Material
                selected = selected,
                onClick = null,
                modifier = Modifier
                    .indication(
                        interactionSource,
                        ripple(bounded = false, radius = PieRadioButtonTokens.getIconSpacing())
                    )
                    .testTag("Pie::RadioButton::Radio"),
                enabled = !disabled,
                colors = PieRadioButtonTokens.colors(state = state).toMaterial3Colors()
            )
        }

        // Other label kinds draw no text, and the bias keeps its last value, which starts at 0.
        if (label is RadioButtonLabel.Text) {
            Text(
                text = label.text.text,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("Pie::RadioButton::Label"),
                color = PieLabelTokens.color,
                onTextLayout = {
                    when (it.lineCount) {
                        // A label that wraps to 2 lines sets the bias to -1, pinning the radio to
                        // the top; returning to 1 line sets 0, centring it. weight(1f, fill =
                        // false) lets long text wrap within the row.
                        1 -> setLabelAlignmentBias(0f)
                        else -> setLabelAlignmentBias(-1f)
                    }
                },
                style = PieLabelTokens.textStyle
            )
        }
    }
}
