/*
 * Renders a search field for filtering sub payment methods. It keeps its own TextFieldValue state
 * and reports each edit to onTextChanged. A close icon is shown only while the field has text. The
 * onAction callback empties the local text and calls onTrailingIconClicked, but not onTextChanged,
 * so the caller must reset its own query there. The keyboard's Done action clears focus through
 * the given FocusManager.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.renvalio.widgets.compose.JetTextFieldWithShape
import icon.DrawableResources
import strings.StringResources
import textfield.TextFieldColorDefaults
import textfield.TextFieldSize
import app.theme.AppTheme

@Composable
fun SubPaymentMethodSearchView(
    userQueryInput: String,
    focusManager: FocusManager,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onTrailingIconClicked: () -> Unit,
) {
    // remember has no key, so userQueryInput is read only on first composition. If the caller
    // later passes "ing", the field still shows whatever it holds locally, and only typing or
    // onAction changes it.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(userQueryInput)) }
    // Writing the local state before calling onTextChanged keeps the cursor and selection that
    // TextFieldValue tracks, not just the text.
    JetTextFieldWithShape(
        value = textFieldValue,
        onValueChange = {
            textFieldValue = it
            onTextChanged(it.text)
        },
        shape = AppTheme.shapes.medium,
        modifier = modifier.testTag("SEARCH_BANK_CHOICES_TEXT_FIELD_TAG"),
        textStyle = AppTheme.typography.body1,
        placeholder = stringResource(StringResources.payment_options_search),
        leadingIcon = ImageVector.vectorResource(DrawableResources.ic_pie_functionality_search),
        trailingIcon = if (textFieldValue.text.isNotEmpty()) {
            // Derived from local state, so the icon vanishes as soon as onAction empties the text
            // and returns with the first typed character.
            ImageVector.vectorResource(DrawableResources.ic_pie_functionality_close_circle)
        } else {
            null
        },
        onAction = {
            textFieldValue = textFieldValue.copy(text = "")
            onTrailingIconClicked()
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        colors = TextFieldColorDefaults.colors(
            containerColor = AppTheme.colors.textTertiary,
            iconStartColor = AppTheme.colors.textSecondary,
            placeholderColor = AppTheme.colors.textPlaceholder,
        ),
        size = TextFieldSize.MEDIUM
    )
}
