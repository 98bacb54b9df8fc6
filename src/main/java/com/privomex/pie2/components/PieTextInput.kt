package com.privomex.pie2.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

/** A form field's label: shown above the field with its text. */
sealed class FormLabel {
    data class Visible(val data: FormLabelData) : FormLabel()
}

/**
 * A PIE text input. Without a [value] it keeps its own text; with one it shows [value], which its
 * caller changes from [onValueChange]. The keyboard's action runs [onImeAction]; an error
 * [fieldState] marks the field and shows its message; [textInputCharacterLimit] counts what is left.
 */
@Composable
fun PieTextInput(
    label: FormLabel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onImeAction: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    value: String? = null,
    placeholder: String? = null,
    fieldState: FieldState = FieldState.Enabled,
    textInputCharacterLimit: TextInputCharacterLimit? = null,
) {
    var text by rememberSaveable { mutableStateOf("") }
    val shown = value ?: text
    OutlinedTextField(
        value = shown,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        label = { if (label is FormLabel.Visible) Text(label.data.text) },
        placeholder = placeholder?.let { { Text(it) } },
        isError = fieldState is FieldState.Error,
        enabled = fieldState != FieldState.Disabled,
        supportingText = (fieldState as? FieldState.Error)?.message?.let { { Text(it) } }
            ?: textInputCharacterLimit?.let { { Text((it.maxCharactersLimit - shown.length).toString()) } },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions { onImeAction() },
    )
}

/** A PIE button with a text label, in the given variant and size. */
@Composable
fun PieButtonWithLabel(
    label: String,
    onClick: () -> Unit,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    size: ComponentSize = ComponentSize.Medium,
    state: ButtonState = ButtonState.Enabled,
    sizing: Sizing = Sizing.Fixed,
) = PieButton(
    label = label,
    onClick = onClick,
    variant = ButtonStyle2.entries.firstOrNull { it.name == variant.name } ?: ButtonStyle2.Primary,
    modifier = modifier,
    size = ComponentSize2.entries.firstOrNull { it.name == size.name } ?: ComponentSize2.Medium,
    state = state,
    sizing = sizing,
)
