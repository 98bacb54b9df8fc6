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
    PieOutlinedField(
        value = shown,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = modifier,
        label = (label as? FormLabel.Visible)?.data?.text,
        keyboardOptions = keyboardOptions,
        isError = fieldState is FieldState.Error,
        supportingText = (fieldState as? FieldState.Error)?.message
            ?: textInputCharacterLimit?.let { (it.maxCharactersLimit - shown.length).toString() },
        enabled = fieldState != FieldState.Disabled,
        placeholder = placeholder,
        keyboardActions = KeyboardActions { onImeAction() },
    )
}

/** The outlined, single-line, full-width field the PIE text inputs draw, with its texts shown as given. */
@Composable
internal fun PieOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: String?,
    keyboardOptions: KeyboardOptions,
    isError: Boolean,
    supportingText: String?,
    enabled: Boolean,
    readOnly: Boolean = false,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource? = null,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier.fillMaxWidth(),
    label = { if (label != null) Text(label) },
    placeholder = placeholder?.let { { Text(it) } },
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    supportingText = supportingText?.let { { Text(it) } },
    isError = isError,
    enabled = enabled,
    readOnly = readOnly,
    singleLine = true,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    interactionSource = interactionSource ?: androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
)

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

/** A form field's label, as the form inputs name it. */
sealed class InputLabel {
    data class Form(val data: FormLabelData) : InputLabel()
}

/**
 * A PIE form input showing [value], or the text of [textFieldState] when one is given. A typed
 * edit passes [inputTransformation] first (which may revert it) and then goes to [onValueChange];
 * an error [state] marks the field and shows its message, a read-only one takes no typing (taps
 * still reach [interactionSource]); an [icon] shows at the end, running its action when tapped.
 */
@Composable
fun PieTextInput(
    label: InputLabel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    value: String = "",
    inputTransformation: (androidx.compose.foundation.text.input.TextFieldBuffer.() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    state: FieldState = FieldState.Enabled,
    interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource? = null,
    textFieldState: androidx.compose.foundation.text.input.TextFieldState? = null,
    icon: IconContent = IconContent.None,
) {
    val error = state as? FieldState.Error
    val action = (icon as? IconContent.Icon)?.action
    PieOutlinedField(
        value = textFieldState?.text?.toString() ?: value,
        onValueChange = { typed ->
            val edited = textFieldState ?: androidx.compose.foundation.text.input.TextFieldState(value)
            edited.edit {
                replace(0, length, typed)
                inputTransformation?.invoke(this)
            }
            onValueChange(edited.text.toString())
        },
        modifier = modifier,
        label = (label as? InputLabel.Form)?.data?.text,
        trailingIcon = (icon as? IconContent.Icon)?.let { content ->
            {
                androidx.compose.material3.IconButton(onClick = { action?.onClick?.invoke() }, enabled = action != null) {
                    androidx.compose.material3.Icon(content.icon.painter.getPainter(), contentDescription = action?.label)
                }
            }
        },
        supportingText = error?.message,
        isError = error != null,
        enabled = state != FieldState.Disabled,
        readOnly = state == FieldState.ReadOnly,
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
    )
}

/** A text input's label, as the voucher input names it. */
sealed class TextInputLabel {
    data class Text(val text: String) : TextInputLabel()
}

/** A text input's state: enabled, disabled, or an error with its message. */
sealed interface InputFieldState {
    data object Enabled : InputFieldState

    data object Disabled : InputFieldState

    data class Error(val message: String) : InputFieldState
}

/**
 * A PIE text input showing [value], which its caller changes from [onValueChange]: its [label], the
 * [placeholderLabel] while empty, the characters left under a [characterLimit], and an error
 * [fieldState]'s message in its place.
 */
@Composable
fun PieTextInput(
    label: TextInputLabel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    characterLimit: TextInputCharacterLimit? = null,
    value: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    placeholderLabel: String? = null,
    fieldState: InputFieldState = InputFieldState.Enabled,
) {
    val error = fieldState as? InputFieldState.Error
    PieOutlinedField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = (label as? TextInputLabel.Text)?.text,
        keyboardOptions = keyboardOptions,
        isError = error != null,
        supportingText = error?.message?.takeIf { it.isNotEmpty() }
            ?: characterLimit?.let { (it.maxCharactersLimit - value.length).toString() },
        enabled = fieldState != InputFieldState.Disabled,
        placeholder = placeholderLabel,
    )
}
