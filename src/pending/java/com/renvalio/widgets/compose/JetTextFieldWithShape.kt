package com.renvalio.widgets.compose

import K0.h0_2
import P0.Q_2
import V0.t_2
import androidx.compose.foundation.text.E_2
import androidx.compose.foundation.text.F_2
import androidx.compose.material.A1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import container.WidgetContainer
import k0.n1_2
import q0.d_2
import textfield.Capitalization
import textfield.Size
import textfield.TextDefaults
import textfield.TextSpec
import y.l_2
import y.m_2

/**
 * [JetTextFieldWithShape] compose component for an editable text field with a custom shape [n1_2],
 * rendered inside [WidgetContainer].
 * @param value value for editable field
 * @param onValueChange callback for change in value
 * @param shape corner shape [n1_2] of the field
 * @param modifier compose layout modifier
 * @param placeholder hint text display value
 * @param enabled input editable or not
 * @param readOnly non editable mode only text view
 */

@Composable
fun JetTextFieldWithShape(
    value: Q_2,
    onValueChange: (Q_2) -> Unit,
    shape: n1_2,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: h0_2 = A1_2.f().current,
    label: String? = null,
    placeholder: String? = null,
    singleLine: Boolean = false,
    minLines: Int = 0,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: d_2? = null,
    isError: Boolean = false,
    onAction: () -> Unit = {},
    trailingIcon: d_2? = null,
    capitalization: Capitalization = Capitalization.NONE,
    isPassword: Boolean = false,
    keyboardOptions: F_2 = F_2.g.a(),
    keyboardActions: E_2 = E_2.g.a(),
    showPlaceholder: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    rowScope: m_2 = remember { l_2.a() },
    colors: TextSpec = TextDefaults.create(),
    size: Size? = Size.MEDIUM,
    elevation: Int = t_2.a.a(),
    maxWidth: Int = Int.MAX_VALUE
) {

    // The field is always drawn inside WidgetContainer. Beyond the remembered default for
    // rowScope, this wrapper keeps no state or logic of its own.
    WidgetContainer {
        // Every argument is passed on by name and unchanged, so a new parameter must also be added
        // here or it will be silently dropped. The default rowScope is created once through
        // remember and reused across recompositions. The Int.MAX_VALUE defaults for maxLines and
        // maxWidth reach the implementation as they are, since this function applies no limit of
        // its own.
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
