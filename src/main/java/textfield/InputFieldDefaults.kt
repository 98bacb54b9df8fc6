/*
 * Maps four colours onto Material's text field colours and leaves every other colour of the field
 * at Material's default.
 */
package textfield

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The input fields' colours: text, indicator (focused and not) and cursor. */
object InputFieldDefaults {
    /**
     * Must be called in composition, since Material reads its defaults from the current theme.
     */
    @Composable
    fun colors(textColor: Color, focusedIndicatorColor: Color, unfocusedIndicatorColor: Color, cursorColor: Color): TextFieldColors =
        TextFieldDefaults.textFieldColors(
            textColor = textColor,
            focusedIndicatorColor = focusedIndicatorColor,
            unfocusedIndicatorColor = unfocusedIndicatorColor,
            cursorColor = cursorColor,
        )
}
