/*
 * Renders the step that asks for a building number when the picked location is too vague, with a
 * title, a description naming the location, a text input and a confirm button. VagueAddress keeps
 * no input text of its own. It reads the current value from the buildingNumber parameter and sends
 * each edit out through onValueChange. Confirmation reaches onConfirmAddressButtonClicked from
 * either the button or the keyboard's Done action. Both paths depend on the same trimmed-number
 * check. VagueAddressText draws the description with the location embedded in the string resource.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieButtonWithLabel
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.Sizing
import hl.R
import theme.ThemeValues
import zv.annotatedStringResource

@Composable
internal fun VagueAddress(
    onConfirmAddressButtonClicked: () -> Unit,
    vagueLocation: String,
    buildingNumber: String,
    onValueChange: (String) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition; it must be attached to the text
    // input through focusRequester before requestFocus runs.
    val optionalFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once, when VagueAddress enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        optionalFocusRequester.requestFocus()
    }
    // Whitespace-only input counts as empty. For example, "  " trims to "" and blocks both confirm
    // paths, while "12 " trims to "12" and allows them.
    val hasBuildingNumber = buildingNumber.trim().isNotEmpty()
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = ThemeValues.spacings.horizontal,
                top = ThemeValues.spacings.top,
                end = ThemeValues.spacings.horizontal
            )
    ) {
        Text(
            text = stringResource(id = R.string.one_address_autocomplete_vague_address_title),
            modifier = Modifier.testTag("TAG_VAGUE_ADDRESS_TITLE"),
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.title,
        )
        // Only the text before the first comma is shown, so "Main Street, Springfield" becomes
        // "Main Street". A location with no comma is passed whole.
        VagueAddressText(
            id = R.string.one_address_autocomplete_vague_address_description,
            vagueLocation = vagueLocation.substringBefore(","),
            modifier = Modifier
                .padding(
                    top = ThemeValues.spacings.bottom,
                    bottom = ThemeValues.spacings.top
                )
                .testTag("TAG_VAGUE_ADDRESS_DESCRIPTION")
        )

        // The Done action confirms only when hasBuildingNumber is true, matching the button's
        // Disabled state, so the keyboard cannot confirm a blank number.
        PieTextInput(
            label = FormLabel.Visible(
                data = FormLabelData(
                    text = stringResource(R.string.one_address_autocomplete_vague_address_text_input_label)
                )
            ),
            onValueChange = { text -> onValueChange(text) },
            modifier = Modifier
                .focusRequester(optionalFocusRequester)
                .testTag("TAG_VAGUE_ADDRESS_BUILDING_NUMBER_TEXT"),
            onImeAction = { if (hasBuildingNumber) onConfirmAddressButtonClicked() },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done
            ),
        )

        // Loading is checked first, so while isLoading is true the button shows Loading even if a
        // number is typed. Otherwise it is Enabled only for a non-blank trimmed number.
        PieButtonWithLabel(
            label = stringResource(R.string.one_address_autocomplete_vague_address_button_text),
            onClick = { onConfirmAddressButtonClicked() },
            variant = ButtonVariant.Primary,
            modifier = Modifier
                .padding(top = ThemeValues.spacings.buttonTop)
                .testTag("TAG_VAGUE_ADDRESS_CONFIRM_BUTTON"),
            size = ComponentSize.Medium,
            state = if (isLoading) {
                ButtonState.Loading()
            } else if (hasBuildingNumber) {
                ButtonState.Enabled
            } else {
                ButtonState.Disabled
            },
            sizing = Sizing.Fluid
        )
    }
}

@Composable
fun VagueAddressText(
    @StringRes id: Int,
    vagueLocation: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = annotatedStringResource(
            id,
            "\u0000" + vagueLocation + "\u0000",
            ThemeValues.typography.title
        ),
        modifier = modifier,
        color = ThemeValues.colors.textPrimary,
        style = ThemeValues.typography.body,
    )
}
