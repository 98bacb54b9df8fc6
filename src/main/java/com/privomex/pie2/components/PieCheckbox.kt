/*
 * Draws a labelled checkbox where the whole row takes the taps and the ripple shows only around
 * the box icon. The two-state entry point maps a Boolean onto a check state and forwards to the
 * tri-state one. The tri-state one builds the row's toggle behaviour, the box and an optional text
 * label. After layout, the label's line count is fed back through saved state to set the row's
 * vertical alignment.
 */
package com.privomex.pie2.components

import app.semantics2.checkbox
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.PieRippleProvider
import theme.PieRippleConfiguration

/**
 * Turns the Boolean into Checked or Unchecked. The callback is wrapped so each click passes the
 * opposite of the current value: checked true delivers false. A null callback stays null.
 */
@Composable
public fun PieCheckbox(
    label: AccessibleLabel,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    iconSize: IconSize = IconSize.Default,
    checkboxState: CheckboxState = CheckboxState.Enabled
) {
  PieTriStateCheckbox(
      label = label,
      checkState = if (checked) CheckState.Checked else CheckState.Unchecked,
      onClick = onCheckedChange?.let { { it.invoke(!checked) } },
      modifier = modifier,
      iconSize = iconSize,
      interactionSource = interactionSource,
      checkboxState = checkboxState)
}

@Composable
public fun PieTriStateCheckbox(
    label: AccessibleLabel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: (() -> Unit)? = {},
    checkState: CheckState = CheckState.Unchecked,
    iconSize: IconSize = IconSize.Default,
    checkboxState: CheckboxState = CheckboxState.Enabled
) {
  // The row toggle and the box indication must share one source so that presses on the row drive
  // the box's ripple. A remembered source is created when none is given.
  val realInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
  // Only Disabled turns interaction off, so Error stays interactive. PartiallyChecked counts as
  // checked when the ripple colour is chosen.
  val enabled = checkboxState != CheckboxState.Disabled
  val error = checkboxState == CheckboxState.Error
  val checked = checkState != CheckState.Unchecked
  // Vertical bias of the row: centred for a single-line label, top-aligned otherwise.
  val (markDirection, setMarkDirection) = rememberSaveable { mutableFloatStateOf(0f) }
  // The toggle sits on the whole row with no indication of its own. A null onClick becomes a
  // no-op, so the row stays toggleable whenever it is enabled.
  val triStateModifier =
      modifier
          .wrapContentSize(Alignment.TopStart)
          .triStateToggleable(
              state = checkState.toToggleableState(),
              interactionSource = realInteractionSource,
              indication = null,
              enabled = enabled,
              role = Role.Checkbox,
              onClick = onClick ?: {})
          .checkbox(label, checkState, iconSize, checkboxState)

  Row(
      modifier = triStateModifier,
      horizontalArrangement = Arrangement.spacedBy(PieCheckboxTokens.contentSpacing.dp),
      verticalAlignment = BiasAlignment.Vertical(markDirection)) {
        val colorScheme =
            PieRippleConfiguration.rippleFor(
                PieCheckboxTokens.toggleableStyle, checked = checked, error = error)
        PieRippleProvider(rippleConfiguration = colorScheme) {
          val state = checkState.toToggleableState()
          val colors = PieCheckboxTokens.colors(checkboxState).toMaterial3Colors()
          // The ripple is unbounded and sized by the icon token, so it circles the box instead of
          // filling the row.
          val rippleIndication =
              ripple(bounded = false, radius = PieCheckboxTokens.iconSize(iconSize).dp)
          // onClick is null, so the box takes no clicks itself and the row handles them. The box
          // draws the ripple from the shared source, with none when disabled, and is scaled for
          // the icon size.
          TriStateCheckbox(
              state = state,
              onClick = null,
              modifier =
                  Modifier.indication(realInteractionSource, if (!enabled) null else rippleIndication)
                      .scale(PieCheckboxTokens.sizeScale(iconSize))
                      .testTag("Pie::Checkbox::Checkbox"),
              enabled = enabled,
              colors = colors)
        }
        // Only a Text label draws visible text; other label kinds add nothing here.
        if (label is AccessibleLabel.Text) {
          // weight with fill false lets the text use only the width it needs from what is left, so
          // long labels wrap instead of pushing the box aside. After layout, a single line sets
          // the bias to 0 and two or more lines set it to -1.
          Text(
              text = label.styledString.text,
              modifier = Modifier.weight(1f, fill = false).testTag("Pie::Checkbox::Label"),
              style = PieLabelTokens.textStyle,
              color = PieLabelTokens.color,
              onTextLayout = {
                if (it.lineCount == 1) {
                  setMarkDirection(0f)
                } else {
                  setMarkDirection(-1f)
                }
              })
        }
      }
}

/**
 * Maps the three check states one to one: Checked to On, Unchecked to Off, PartiallyChecked to
 * Indeterminate.
 */
private fun CheckState.toToggleableState(): ToggleableState =
    when (this) {
      CheckState.Checked -> ToggleableState.On
      CheckState.Unchecked -> ToggleableState.Off
      CheckState.PartiallyChecked -> ToggleableState.Indeterminate
    }
