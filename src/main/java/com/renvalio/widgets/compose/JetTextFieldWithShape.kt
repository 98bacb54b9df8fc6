/*
 * Defines a composable that shows an editable text field with a caller-chosen shape, composed
 * inside WidgetContainer. It adds no logic of its own: each parameter, defaults included, goes
 * unchanged to jetTextFieldBasicImpl. Text state is owned by the caller, who passes in the current
 * TextFieldValue and receives edits through onValueChange. Defaults are resolved here at the call
 * site, so callers usually pass only value, onValueChange and shape.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme as WidgetContainer
import textfield.TextDefaults
import textfield.TextFieldColors
import textfield.TextFieldSize

/**
 * [JetTextFieldWithShape] compose component for an editable text field with a custom shape [Shape],
 * rendered inside [WidgetContainer].
 * @param value value for editable field
 * @param onValueChange callback for change in value
 * @param shape corner shape [Shape] of the field
 * @param modifier compose layout modifier
 * @param placeholder hint text display value
 * @param enabled input editable or not
 * @param readOnly non editable mode only text view
 */

@Composable
fun JetTextFieldWithShape(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    singleLine: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: ImageVector? = null,
    isError: Boolean = false,
    onAction: () -> Unit = {},
    trailingIcon: ImageVector? = null,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showPlaceholder: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    rowScope: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextDefaults.create(),
    size: TextFieldSize? = TextFieldSize.MEDIUM,
    elevation: TextOverflow = TextOverflow.Clip,
    maxWidth: Int = Int.MAX_VALUE
) {

    // The field is emitted as the content lambda of WidgetContainer, which is imported under that
    // name from theme.AppTheme. The inner call therefore runs inside whatever that container
    // provides, rather than using the caller's surroundings directly.
    WidgetContainer {
        // All arguments are passed by name, so onValueChange sitting after leadingIcon here does
        // not break the mapping. Defaults arrive already resolved, for example maxLines as
        // Int.MAX_VALUE, minLines as 0 and size as MEDIUM. The default rowScope comes from
        // remember, so it keeps the same MutableInteractionSource across recompositions at this
        // call site.
        jetTextFieldBasicImpl(
            value = value,
            shape = shape,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            singleLine = singleLine,
            minLines = minLines,
            prefix = prefix,
            suffix = suffix,
            leadingIcon = leadingIcon,
            onValueChange = onValueChange,
            isError = isError,
            onAction = onAction,
            trailingIcon = trailingIcon,
            capitalization = capitalization,
            isPassword = isPassword,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            showPlaceholder = showPlaceholder,
            maxLines = maxLines,
            rowScope = rowScope,
            colors = colors,
            size = size,
            elevation = elevation,
            maxWidth = maxWidth
        )
    }
}
