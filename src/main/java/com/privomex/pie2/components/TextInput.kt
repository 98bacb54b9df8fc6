package com.privomex.pie2.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A PIE text input showing [value], which its caller changes from [onValueChange]: its [label], a
 * leading [icon], the [placeholder] while empty, a clear button ([clearText]) while not empty, and
 * under it the error message of an error [state], else the [assistiveText].
 */
@Composable
fun TextInput(
    label: Label,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    assistiveText: AssistiveTextData? = null,
    clearText: TextInputClearText? = null,
    value: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    icon: IconContent = IconContent.None,
    placeholder: String? = null,
    state: FieldState = FieldState.Enabled,
) {
    val error = state as? FieldState.Error
    PieOutlinedField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label.data.text,
        placeholder = placeholder,
        leadingIcon = (icon as? IconContent.Icon)?.let { { Icon(it.icon.painter.getPainter(), contentDescription = null) } },
        trailingIcon = clearText?.takeIf { value.isNotEmpty() }?.let {
            {
                IconButton(onClick = { onValueChange(""); it.onClick() }) { Icon(Icons.Filled.Clear, it.contentDescription) }
            }
        },
        supportingText = error?.message ?: assistiveText?.text,
        isError = error != null,
        enabled = state != FieldState.Disabled,
        readOnly = state == FieldState.ReadOnly,
        keyboardOptions = keyboardOptions,
    )
}
