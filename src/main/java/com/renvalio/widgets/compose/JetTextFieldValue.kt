/*
 * Wraps a material TextField in a column with an optional character counter under it. The caller
 * holds the value.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/** A labelled text field; with [textLimit] it counts the characters typed against [maxLength]. */
@Composable
fun JetTextFieldValue(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textLimit: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    label: String? = null,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    Column {
        // The caller's modifier goes on the field, not the column.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            label = label?.let { { Text(it) } },
            colors = colors,
        )
        // The count is the current text length over maxLength, e.g. "12/40". Any cut-off at
        // maxLength is left to onValueChange.
        if (textLimit) Text("${value.text.length}/$maxLength")
    }
}
