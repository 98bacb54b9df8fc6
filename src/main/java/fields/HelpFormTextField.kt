/*
 * Draws one help-form input that fades in and out with isVisible, keeps its own copy of the typed
 * text, cuts each edit to maxLength before handing it to onValueChange, and shows an error or a
 * character count beneath.
 */
package fields

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * A field of the help form. It keeps the text typed into it and hands each change to
 * [onValueChange]; a non-zero [errorResId] shows that error under it. Contact fields are typed
 * without autocorrection.
 */
@Composable
fun HelpFormTextField(
    value: String,
    label: String,
    placeholder: String,
    @StringRes errorResId: Int,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    isContactField: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    minLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    showCharacterCount: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
) {
    // While isVisible is false the field is taken out of composition once the exit animation ends.
    AnimatedVisibility(visible = isVisible) {
        // Keyed on value, so a new value from the caller replaces the local text; between such
        // changes the field shows its own edits even if the caller does not pass them back.
        var text by rememberSaveable(value) { mutableStateOf(value) }
        // Pasting 300 characters with maxLength 250 keeps the first 250, and the callback receives
        // that cut text.
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it.take(maxLength)
                onValueChange(text)
            },
            modifier = modifier.fillMaxWidth(),
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            isError = errorResId != 0,
            supportingText = when {
                // An error takes precedence over the count, so with both set only the error
                // message shows.
                errorResId != 0 -> { { Text(stringResource(errorResId)) } }
                // With the default maxLength this reads "12/2147483647", so the count is meant for
                // fields that set maxLength.
                showCharacterCount -> { { Text("${text.length}/$maxLength") } }
                else -> null
            },
            minLines = minLines,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
                autoCorrectEnabled = !isContactField,
            ),
        )
    }
}
