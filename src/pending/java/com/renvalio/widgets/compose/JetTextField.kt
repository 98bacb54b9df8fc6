/*
 * Offers two overloads of one text field composable, one for a String value and one for a Q_2
 * value, which each wrap their body in AppTheme and hand every argument by name to a forwarding
 * composable. The String overload calls forwardJetTextField and also takes a caller-chosen shape
 * and an optional content slot. The Q_2 overload calls forwardJetTextFieldBasic, takes neither,
 * and always passes DesignSystem.shapes.fieldShape as the shape. The other parameters and their
 * defaults match across the two overloads, so an argument other than shape or content means the
 * same in either overload. Limits such as maxLength and maxHeight default to Int.MAX_VALUE, and
 * minLines defaults to 0.
 */
package com.renvalio.widgets.compose

import P0.Q_2
import V0.t_2
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.designsystem.DesignSystem
import app.theme.AppTheme
import app.ui.textfield.SecureTextMode
import app.ui.textfield.TextFieldColors
import app.ui.textfield.TextFieldDefaults
import app.ui.textfield.TextFieldSize
import k0.n1_2
import q0.d_2
import y.m_2

/**
 * Text field for a plain [String] value, drawn inside [AppTheme].
 */
@Composable
fun JetTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: d_2? = null,
    singleLine: Boolean = false,
    onClick: () -> Unit = {},
    trailingIcon: d_2? = null,
    secureTextMode: SecureTextMode = SecureTextMode.NONE,
    autoFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    alwaysShowPlaceholder: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    interactionSource: m_2 = remember { y.l_2.a() },
    shape: n1_2 = DesignSystem.shapes.fieldShape,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: t_2 = t_2.a.a(),
    maxHeight: Int = Int.MAX_VALUE,
    content: (@Composable () -> Unit)? = null,
) {
    // The default arguments run before AppTheme is entered, because Kotlin evaluates them at the
    // call site. That includes the remembered interactionSource and the shape read from
    // DesignSystem.shapes.fieldShape, so any composition state they read is taken from outside the
    // theme applied here.
    AppTheme {
        // Each argument is passed by name, so listing them in a different order from the parameter
        // list changes nothing. A caller's shape is forwarded exactly as given, and content is
        // forwarded even when it is null, which is its default.
        forwardJetTextField(
            enabled = enabled,
            readOnly = readOnly,
            value = value,
            onValueChange = onValueChange,
            alwaysShowPlaceholder = alwaysShowPlaceholder,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            isError = isError,
            minLines = minLines,
            prefix = prefix,
            suffix = suffix,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            onClick = onClick,
            singleLine = singleLine,
            secureTextMode = secureTextMode,
            autoFocus = autoFocus,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors,
            size = size,
            overflow = overflow,
            maxHeight = maxHeight,
            modifier = modifier,
            keyboardOptions = keyboardOptions,
            maxLength = maxLength,
            content = content,
        )
    }
}

/**
 * Text field for a [Q_2] value; the shape is taken from the theme inside [AppTheme].
 */
@Composable
fun JetTextField(
    value: Q_2,
    onValueChange: (Q_2) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: d_2? = null,
    singleLine: Boolean = false,
    onClick: () -> Unit = {},
    trailingIcon: d_2? = null,
    secureTextMode: SecureTextMode = SecureTextMode.NONE,
    autoFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    alwaysShowPlaceholder: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    interactionSource: m_2 = remember { y.l_2.a() },
    colors: TextFieldColors = TextFieldDefaults.colors(),
    size: TextFieldSize = TextFieldSize.MEDIUM,
    overflow: t_2 = t_2.a.a(),
    maxHeight: Int = Int.MAX_VALUE,
) {
    // The body is wrapped the same way as in the String overload. Because this overload has no
    // shape or content parameter, a caller cannot replace the shape or add a content slot through
    // it.
    AppTheme {
        // Here the shape is read inside AppTheme's content lambda, whereas the String overload
        // reads its default shape before the theme is entered. The interactionSource default,
        // however, is still remembered at the call site, outside AppTheme.
        forwardJetTextFieldBasic(
            enabled = enabled,
            readOnly = readOnly,
            value = value,
            onValueChange = onValueChange,
            alwaysShowPlaceholder = alwaysShowPlaceholder,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            isError = isError,
            minLines = minLines,
            prefix = prefix,
            suffix = suffix,
            leadingIcon = leadingIcon,
            singleLine = singleLine,
            trailingIcon = trailingIcon,
            onClick = onClick,
            secureTextMode = secureTextMode,
            autoFocus = autoFocus,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            shape = DesignSystem.shapes.fieldShape,
            colors = colors,
            size = size,
            overflow = overflow,
            maxHeight = maxHeight,
            modifier = modifier,
            keyboardOptions = keyboardOptions,
            maxLength = maxLength,
        )
    }
}
