package com.renvalio.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import textfield.TextFieldColors
import textfield.TextFieldSize

/**
 * A single-line text field in a shaped container, with a leading icon, a placeholder while empty and
 * an optional trailing icon that reports its clicks (the search fields' form of the field).
 */
@Composable
fun JetTextFieldWithShape(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: String = "",
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onTrailingIconClicked: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    colors: TextFieldColors,
    textFieldSize: TextFieldSize = TextFieldSize.MEDIUM,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().height(textFieldSize.height),
        textStyle = textStyle,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.background(colors.containerColor, shape).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leadingIcon?.let { Icon(it, contentDescription = null, tint = colors.iconStartColor, modifier = Modifier.size(20.dp)) }
                Box(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    if (value.text.isEmpty()) Text(placeholder, style = textStyle, color = colors.placeholderColor)
                    innerTextField()
                }
                trailingIcon?.let {
                    Icon(it, contentDescription = null, modifier = Modifier.size(20.dp).clickable(onClick = onTrailingIconClicked))
                }
            }
        },
    )
}
