/*
 * Shows a form where the user sets a reference number for sharing their balance. It has a header
 * with a back chevron, a description, a text input capped at 200 characters, and save and cancel
 * buttons. The input text is kept in remembered Compose state, seeded from the ui model. Save
 * hands the text to its callback and then goes back, while cancel and the chevron only go back.
 * The private ReferenceHeader builds the title row.
 */
package app.valvivan.sharebalance

import grouporderingui.ShareMyBalanceUiModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import com.privomex.pie.components.TextInputCharacterLimit
import com.privomex.pie.components.PieTextInput
import com.privomex.pie.components.AccessibleText
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.WidthMode
import com.privomex.pie.utils.empty
import app.pie.PieDrawableIds as IconDrawables
import resources2.MenuStrings
import app.theme.AppTheme

@Composable
public fun ValviVanShareMyBalanceReferenceContent(
    uiModel: ShareMyBalanceUiModel,
    onSaveReferenceNumberClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit
) {
    // remember has no key, so the field is seeded once from uiModel.referenceNumber, or an empty
    // string when that is null. A later uiModel with a different number does not reset what is
    // shown while this stays in composition.
    var referenceInput by remember {
        mutableStateOf(TextFieldValue(uiModel.referenceNumber ?: String.empty()))
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions.spacing.medium)
            .testTag("group_ordering_share_my_balance_reference_bottom_sheet"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.medium)
    ) {
        // The same label resource is formatted into both the header title and the description
        // below.
        ReferenceHeader(uiModel.lanraLiaLabelRes, onBackButtonClicked)

        Text(
            text = stringResource(
                MenuStrings.group_ordering_share_my_balance_reference_description,
                stringResource(uiModel.lanraLiaLabelRes)
            ),
            style = AppTheme.typography.body
        )

        // The 200 passed into this message matches maxCharactersLimit below, so the error text
        // states the real limit.
        val outOfAlphanumericCharsLimitMessage = stringResource(
            MenuStrings.group_ordering_share_my_balance_reference_over_limit_error_message,
            200
        )

        // The message is formatted with 0 and used as the content description when the text is
        // under the limit.
        val emptyStringMessage = stringResource(
            MenuStrings.group_ordering_share_my_balance_reference_under_limit_error_message,
            0
        )
        // Only the plain text is kept. onValueChange builds a fresh TextFieldValue from the new
        // string, so any selection state is not carried over.
        PieTextInput(
            label = AccessibleText.Text(stringResource(MenuStrings.group_ordering_share_my_balance_reference_label)),
            value = referenceInput.text,
            onValueChange = { newValue ->
                referenceInput = TextFieldValue(newValue)
            },
            characterLimit = TextInputCharacterLimit(
                overLimitErrorMessage = { outOfAlphanumericCharsLimitMessage },
                underLimitContentDescription = { emptyStringMessage },
                maxCharactersLimit = 200
            ),
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_number_input_text_tag")
        )

        // The callback gets the text exactly as typed, untrimmed. It runs before
        // onBackButtonClicked, so the value is handed over before the sheet navigates away.
        PieButton(
            label = stringResource(MenuStrings.basket_add_note_screen_save_button),
            onClick = {
                onSaveReferenceNumberClicked(referenceInput.text)
                onBackButtonClicked()
            },
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_save_button_tag"),
            size = ButtonSize2.Medium,
            variant = ButtonVariant2.Primary,
            widthMode = WidthMode.Fluid,
        )
        // Cancel only navigates back, so any edits in referenceInput are discarded with the
        // composable.
        PieButton(
            label = stringResource(MenuStrings.basket_add_note_alert_cancel_button),
            onClick = {
                onBackButtonClicked()
            },
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_cancel_button_tag"),
            size = ButtonSize2.Medium,
            variant = ButtonVariant2.Ghost,
            widthMode = WidthMode.Fluid,
        )
    }
}

/**
 * title is a string resource id that is formatted into the reference title string.
 */
@Composable
private fun ReferenceHeader(
    title: Int,
    onBackButtonClicked: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the chevron triggers the same back callback as the cancel button.
        Icon(
            imageVector = ImageVector.vectorResource(IconDrawables.ic_pie_chevron_chevron_left_large),
            contentDescription = stringResource(MenuStrings.up_content_description),
            tint = AppTheme.colors.iconDefault,
            modifier = Modifier
                .clickable(
                    onClick = { onBackButtonClicked() }
                )
        )
        Text(
            text = stringResource(MenuStrings.group_ordering_share_my_balance_reference_title, stringResource(title)),
            style = AppTheme.typography.heading,
            modifier = Modifier.padding(start = AppTheme.dimensions.spacing.medium)
        )
    }
}
