/*
 * Builds a text field on BasicTextField. Value, keyboard settings and interaction source go
 * straight through, and the look is drawn in the decoration box. State stays with the caller: the
 * field shows value and reports each edit through onValueChange, so it changes only when the
 * caller passes the new value back. Focus and press state go into the supplied interaction source,
 * so the caller can watch them.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import textfield.TextFieldColors
import textfield.TextFieldSize

/**
 * The text field that [JetTextFieldWithShape] draws: the field in a [shape] of the container colour, a
 * leading icon, the placeholder while empty (or always, with [showPlaceholder]), and a trailing icon
 * whose click is the field's [onAction].
 */
@Composable
internal fun jetTextFieldBasicImpl(
    value: TextFieldValue,
    shape: Shape,
    modifier: Modifier,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    label: String?,
    placeholder: String?,
    singleLine: Boolean,
    minLines: Int,
    prefix: String?,
    suffix: String?,
    leadingIcon: ImageVector?,
    onValueChange: (TextFieldValue) -> Unit,
    isError: Boolean,
    onAction: () -> Unit,
    trailingIcon: ImageVector?,
    capitalization: KeyboardCapitalization,
    isPassword: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    showPlaceholder: Boolean,
    maxLines: Int,
    rowScope: MutableInteractionSource,
    colors: TextFieldColors,
    size: TextFieldSize?,
    elevation: TextOverflow,
    maxWidth: Int,
) {
    // The height comes from size and falls back to MEDIUM when size is null. singleLine forces
    // maxLines to 1. minLines is raised to at least 1, so 0 or -2 becomes 1.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().height((size ?: TextFieldSize.MEDIUM).height),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions.copy(capitalization = capitalization),
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        minLines = minLines.coerceAtLeast(1),
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        interactionSource = rowScope,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.background(colors.containerColor, shape).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The leading icon is 20dp and tinted iconStartColor. It is decorative, so it has
                // no content description.
                leadingIcon?.let { Icon(it, contentDescription = null, tint = colors.iconStartColor, modifier = Modifier.size(20.dp)) }
                // Weight 1 gives the text area all the width left between the icons, with an 8dp
                // gap on each side.
                Box(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    // By default the placeholder shows only while the text is empty. With
                    // showPlaceholder it stays even after typing.
                    if (placeholder != null && (showPlaceholder || value.text.isEmpty())) {
                        // The placeholder uses the field's text style, so it lines up with the
                        // typed text.
                        Text(placeholder, style = textStyle, color = colors.placeholderColor)
                    }
                    // The placeholder is drawn first, so the editable text is laid over it in the
                    // same box.
                    innerTextField()
                }
                // The trailing icon carries no tint of its own. Tapping it calls onAction,
                // separately from the keyboard actions.
                trailingIcon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(20.dp).clickable(onClick = onAction)) }
            }
        },
    )
}
