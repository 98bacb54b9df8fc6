/*
 * Draws a checkbox with an optional visible label. PieCheckbox keeps its own saved boolean and
 * passes it on to PieTriStateCheckbox. That function builds a Row, and the Row is the only click
 * target. The inner TriStateCheckbox only draws the box and its ripple, and it gets the ripple
 * from the Row's shared interaction source. The label's line count sets the Row's vertical
 * alignment on later recompositions.
 */
package com.privomex.pie.components

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import app.semantics.checkbox
import app.theme.PieRippleTheme

@Composable
fun PieCheckbox(
    label: CheckboxLabel,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: ((Boolean) -> Unit)? = {},
    skeletonSize: SkeletonSize = SkeletonSize.Default,
    fieldState: FieldState = FieldState.Enabled,

) {
    // Keyed on checked, so the saved value survives recreation but resets whenever the caller
    // passes a different checked.
    val (isChecked, setChecked) = rememberSaveable(checked) { mutableStateOf(checked) }
    PieTriStateCheckbox(
        state = if (isChecked) ToggleState.Checked else ToggleState.Unchecked,
        onClick = if (onCheckedChange == null) null else {
            {
                // isChecked is fixed for this lambda, so both lines use the same negation. If it
                // is false, the lambda stores true and reports true.
                setChecked(!isChecked)
                onCheckedChange(!isChecked)
            }
        },
        label = label,
        modifier = modifier,
        interactionSource = interactionSource,
        skeletonSize = skeletonSize,
        fieldState = fieldState
    )
}


@Composable
fun PieTriStateCheckbox(
    label: CheckboxLabel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = {},
    state: ToggleState = ToggleState.Unchecked,
    skeletonSize: SkeletonSize = SkeletonSize.Default,
    fieldState: FieldState = FieldState.Enabled
) {

    // Only Disabled blocks input. Error stays clickable and only changes colors and ripple.
    val enabled = fieldState != FieldState.Disabled
    val errorState = fieldState == FieldState.Error
    // PartiallyChecked counts as selected when the ripple is picked.
    val selected = state != ToggleState.Unchecked


    // This is a vertical bias: 0f centers the row and -1f aligns it to the top. It is saved, so a
    // multi-line label keeps top alignment after recreation, before any new layout.
    val alignState = rememberSaveable { mutableFloatStateOf(0f) }

    // A single-line label centers the row vertically, a longer one aligns it to the top.
    val onTextLayout: (TextLayoutResult) -> Unit = { textLayoutResult: TextLayoutResult ->
        if (textLayoutResult.lineCount == 1) alignState.floatValue = 0f
        else alignState.floatValue = -1f
    }

    // The whole Row toggles. Its indication is null because the ripple is drawn on the checkbox
    // icon through the same interactionSource.
    val containerModifier = modifier
        .wrapContentSize(Alignment.Center)
        .triStateToggleable(
            state = state.toToggleableState(),
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onClick?.invoke() },
            role = Role.Checkbox
        )

    // Reading alignState.floatValue here means a change made by onTextLayout recomposes the Row
    // with the new alignment.
    Row(
        modifier = containerModifier.checkbox(label, state, skeletonSize, fieldState),
        horizontalArrangement = Arrangement.spacedBy(PieCheckboxTokens.contentSpacing),
        verticalAlignment = BiasAlignment.Vertical(bias = alignState.floatValue)
    ) {
        // The ripple color follows the checked and error flags, so it changes as the box toggles.
        CompositionLocalProvider(
            LocalRippleConfiguration provides PieRippleTheme.rippleFor(
                style = PieCheckboxTokens.checkboxType,
                isChecked = selected,
                isError = errorState
            )
        ) {
            // onClick = null and interactionSource = null leave this box without its own input
            // handling. Presses come only from the Row's source, through indication, as an
            // unbounded ripple the size of the icon.
            TriStateCheckbox(
                interactionSource = null,
                modifier = Modifier
                    .indication(
                        interactionSource,
                        ripple(
                            bounded = false,
                            radius = PieCheckboxTokens.getIconSize(skeletonSize)
                        )
                    )
                    .scale(PieCheckboxTokens.getSizeScale(skeletonSize))
                    .testTag(TAG_CHECKBOX),
                state = state.toToggleableState(),
                onClick = null,
                enabled = enabled,
                colors = PieCheckboxTokens.colors(fieldState)
            )
        }
        // An InvisibleLabel draws no text. Its string reaches the Row only through the
        // checkbox(...) modifier call.
        if (label is CheckboxLabel.TextLabel) {
            // weight with fill = false lets the label shrink and wrap inside the remaining width
            // without stretching to fill it.
            val labelModifier = Modifier
                .weight(
                    weight = 1f,
                    fill = false
                ).testTag(LABEL)

            Text(
                text = label.text,
                color = PieLabelTokens.color,
                style = PieLabelTokens.textStyle,
                modifier = labelModifier,
                onTextLayout = onTextLayout
            )
        }
    }
}

/**
 * Exhaustive mapping: PartiallyChecked becomes Indeterminate.
 */
private fun ToggleState.toToggleableState(): ToggleableState {
    return when (this) {
        ToggleState.Checked -> ToggleableState.On
        ToggleState.Unchecked -> ToggleableState.Off
        ToggleState.PartiallyChecked -> ToggleableState.Indeterminate
    }
}


/**
 * Tags that UI tests use to find the icon and the label.
 */
private const val TAG_CHECKBOX: String = "Pie::Checkbox::Checkbox"
private const val LABEL: String = "Pie::Checkbox::Label"
