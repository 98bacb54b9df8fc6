/*
 * Hosts JetTextFieldImpl under AppTheme in a bare ComponentActivity, with its value held in a
 * mutableStateOf that onValueChange writes, so each accepted change recomposes the field with the
 * new text. The first test checks the placeholder, the character count and the error semantics
 * once isError turns on past three characters; the second checks that a change the callback
 * refuses leaves the field at its last accepted value. Both find the input by its set-text action
 * and the inner texts by test tag in the unmerged tree.
 */
package com.renvalio.widgets.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import designsystem.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import textinput.JetTextFieldDefaults
import textinput.JetTextSecurity
import textinput.RestaurantsAndFilters

@RunWith(RobolectricTestRunner::class)
class JetTextFieldImplTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun typedTextIsReportedCountedAndAnErrorIsAnnounced() {
        // Read inside setContent, so writes recompose the field; isError is worked out from it on
        // each recomposition.
        var text by mutableStateOf("")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                JetTextFieldImpl(
                    isEnabled = true, readOnly = false, value = text, onValueChange = { text = it },
                    singleLine = true, textStyle = TextStyle(), label = "Note", assistiveText = "Optional",
                    hasAssistive = true, maxLength = 10, placeholder = "Add a note", errorText = null,
                    leadingIcon = null, trailingIcon = null, onTrailingIconClick = {}, isLoading = false,
                    jetTextSecurity = JetTextSecurity.NONE, isError = text.length > 3,
                    keyboardActions = KeyboardActions.Default, interactionSource = MutableInteractionSource(),
                    shape = RoundedCornerShape(8), colors = JetTextFieldDefaults.colors(),
                    size = RestaurantsAndFilters.MEDIUM, placeholderOverflow = TextOverflow.Clip,
                    placeholderMaxLines = 1,
                )
            }
        }
        // The tagged texts sit inside the field's merged node, so they are looked up in the
        // unmerged tree.
        rule.onNodeWithTag("placeholder_text_tag", useUnmergedTree = true).assertTextEquals("Add a note")

        rule.onNode(hasSetTextAction()).performTextInput("abc")

        assertEquals("abc", text)
        // The count shows the length over maxLength: 3 characters of 10 gives "3/10".
        rule.onNodeWithTag("char_count_text_tag", useUnmergedTree = true).assertTextEquals("3/10")
        // The placeholder is gone once the value is non-empty.
        rule.onNodeWithTag("placeholder_text_tag", useUnmergedTree = true).assertDoesNotExist()

        rule.onNode(hasSetTextAction()).performTextInput("d")

        // After "d" the text is "abcd", length 4 > 3, so isError is true; errorText is null, so
        // the message "Check this field" comes from the field itself.
        rule.onNode(hasSetTextAction())
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.Error, "Check this field"))
    }

    @Test
    fun aRejectedChangeIsNotShown() {
        var text by mutableStateOf("")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                // The callback stores only values of up to three characters, so any longer value
                // the field reports is dropped.
                JetTextFieldImpl(
                    isEnabled = true, readOnly = false, value = text, onValueChange = { if (it.length <= 3) text = it },
                    singleLine = true, textStyle = TextStyle(), label = null, assistiveText = null,
                    hasAssistive = false, maxLength = 0, placeholder = null, errorText = null,
                    leadingIcon = null, trailingIcon = null, onTrailingIconClick = {}, isLoading = false,
                    jetTextSecurity = JetTextSecurity.NONE, isError = false,
                    keyboardActions = KeyboardActions.Default, interactionSource = MutableInteractionSource(),
                    shape = RoundedCornerShape(8), colors = JetTextFieldDefaults.colors(),
                    size = RestaurantsAndFilters.MEDIUM, placeholderOverflow = TextOverflow.Clip,
                    placeholderMaxLines = 1,
                )
            }
        }
        rule.onNode(hasSetTextAction()).performTextInput("abc")

        // "abcd" is refused by the callback, so text stays "abc".
        rule.onNode(hasSetTextAction()).performTextInput("d")

        assertEquals("abc", text)
        // The field's editable text is the held value "abc", not the refused "abcd".
        rule.onNode(hasSetTextAction())
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("abc")))
    }
}
