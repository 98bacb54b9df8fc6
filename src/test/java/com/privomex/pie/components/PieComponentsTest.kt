/*
 * Robolectric Compose tests for Pie components: PieTag's argument check, PieSkeleton's visibility
 * semantics and several PieTextInput cases, covering typing, the character limit, disabled and
 * error states, and revealing secure text. show sets up the ComponentActivity and renders the
 * content in the light JetTheme, and the activity is torn down after each test. The empty compose
 * rule reads the semantics of whatever that activity shows.
 */
package com.privomex.pie.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.semantics.SkeletonKeys
import app.theme.JetTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PieComponentsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test builds and later destroys its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun show(content: @Composable () -> Unit) =
        activity.setup().get().setContent { JetTheme(darkTheme = false, content = content) }

    @After
    fun closeActivity() {
        // Pausing, stopping and destroying the activity disposes of its composition before the
        // next test.
        activity.pause().stop().destroy()
    }

    @Test
    fun tagWithoutLabelNeedsALargeIconOnlyTag() {
        // The test expects PieTag with no label at ButtonSize.Small to throw
        // IllegalArgumentException while show composes it.
        assertThrows(IllegalArgumentException::class.java) {
            show { PieTag(label = null, size = ButtonSize.Small) }
        }
    }

    @Test
    fun skeletonPublishesItsVisibility() {
        show { PieSkeleton(DpSize(40.dp, 12.dp), visible = true) }
        // keyIsDefined requires exactly one node publishing the skeleton key, and its value must
        // be true.
        rule.onNode(SemanticsMatcher.keyIsDefined(SkeletonKeys.skeletonVisibleKey))
            .assert(SemanticsMatcher.expectValue(SkeletonKeys.skeletonVisibleKey, true))
    }

    @Test
    fun textInputReportsTypingAndTurnsToErrorPastItsLimit() {
        val typed = mutableListOf<String>()
        show {
            // With a limit of 4, "AB12" fits exactly; one more character makes 5, so the
            // over-limit text becomes "1 too many".
            PieTextInput(
                AccessibleText.Text("Code"),
                onValueChange = { typed += it },
                modifier = Modifier.testTag("code"),
                characterLimit = TextInputCharacterLimit({ "$it too many" }, { "$it left" }, maxCharactersLimit = 4),
            )
        }
        rule.onNodeWithTag("code").performTextInput("AB12")
        rule.waitForIdle()
        assertEquals("AB12", typed.last())
        // The error node's tag sits on an inner node that is merged into the field, so the
        // unmerged tree is searched.
        rule.onNodeWithTag("Pie::TextInput::Error", useUnmergedTree = true).assertDoesNotExist()
        rule.onNodeWithTag("code").performTextInput("3")
        rule.onNodeWithText("1 too many").assertIsDisplayed()
        // Past the limit the field is expected to publish the Error semantics property as well as
        // the message.
        rule.onNodeWithTag("code").assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
    }

    @Test
    fun disabledTextInputIsNotEnabledAndGivenErrorIsShown() {
        show {
            Column {
                PieTextInput(AccessibleText.Text("City"), onValueChange = {}, modifier = Modifier.testTag("city"), fieldState = FieldState2.DisabledState)
                PieTextInput(AccessibleText.Text("Street"), onValueChange = {}, fieldState = FieldState2.ErrorState("Street is missing"))
            }
        }
        // The disabled field is expected to publish itself as not enabled.
        rule.onNodeWithTag("city").assertIsNotEnabled()
        rule.onNodeWithText("Street is missing").assertIsDisplayed()
    }

    @Test
    fun secureTextInputWithAToggleRevealsItsText() {
        val toggle = object : VisibilityToggle() {}
        // Frames are stepped by hand: a text field focused in an earlier test of this JVM can keep
        // the clock busy.
        rule.mainClock.autoAdvance = false
        show {
            PieTextInput(
                AccessibleText.Text("Password"),
                onValueChange = {},
                modifier = Modifier.testTag("password"),
                value = "secret",
                textVisibility = TextVisibility.Secure(toggle),
            )
        }
        fun shown() = mutableListOf<TextLayoutResult>().also {
            // GetTextLayoutResult fills the list with the field's current layout, and its input
            // text is what is drawn, which differs from "secret" while masked.
            rule.onNodeWithTag("password").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
        }.first().layoutInput.text.text
        assertNotEquals("secret", shown())
        rule.onNodeWithTag("Pie::TextInput::VisibilityToggle", useUnmergedTree = true).performClick()
        // One frame lets the toggle's state change recompose before the text is read again.
        rule.mainClock.advanceTimeByFrame()
        assertEquals("secret", shown())
    }
}
