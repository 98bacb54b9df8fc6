/*
 * Draws a single-line search field that shows the hint as a placeholder while it is empty and a
 * clear icon button once text is typed. The caller owns the text. Each keystroke goes to
 * onValueChange, and the clear button only calls onClear, so the caller must reset value for the
 * field to empty.
 */
package com.renvalio.helpcentre.ui.article.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.pie.PieDrawableIds
import theme.ThemeValues

/**
 * The search field of the help centre's app bar: [hint] while empty, and a clear button once
 * something is typed.
 */
@Composable
fun SearchTextField(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag is appended after the caller's modifier, so tests can find the field by it
    // whatever modifier is passed.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTag("TAG_FAQ_SEARCH_FIELD"),
        placeholder = { Text(hint) },
        singleLine = true,
        trailingIcon = if (value.isEmpty()) null else {
            {
                IconButton(onClick = onClear) {
                    Icon(painterResource(PieDrawableIds.ic_pie_functionality_close), contentDescription = null)
                }
            }
        },
        textStyle = ThemeValues.typography.bodyRegular,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
    )
}
