package com.privomex.pie.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.semantics.ButtonKeys
import app.theme.JetTheme
import com.privomex.pie.utils.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Buttons, dialogs and toasts; this class runs after PieComponentsTest.
@RunWith(RobolectricTestRunner::class)
class PieOverlaysTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun show(content: @Composable () -> Unit) =
        activity.setup().get().setContent { JetTheme(darkTheme = false, content = content) }

    @After
    fun closeActivity() {
        activity.pause().stop().destroy()
    }

    @Test
    fun buttonClicksOnlyWhileEnabledAndPublishesItsVariant() {
        val clicks = mutableListOf<String>()
        show {
            Column {
                PieButton("Pay", ButtonVariant2.Primary, onClick = { clicks += "pay" })
                PieButton("Wait", ButtonVariant2.Secondary, controlState = ControlState.Disabled, onClick = { clicks += "wait" })
            }
        }
        rule.onNodeWithText("Pay").performClick()
        rule.onNodeWithText("Wait").performClick()
        assertEquals(listOf("pay"), clicks)
        rule.onNodeWithText("Wait")
            .assert(SemanticsMatcher.expectValue(ButtonKeys.variantKey, ButtonVariant2.Secondary))
    }

    @Test
    fun dialogShowsTitleBodyAndRunsTheMainAction() {
        var confirmed = false
        show {
            PieDialog(
                DialogActions(Action("Delete", { confirmed = true }), secondaryAction = Action("Cancel", {})),
                title = "Delete data?",
                body = "This cannot be undone.",
            )
        }
        rule.onNodeWithText("This cannot be undone.").assertIsDisplayed()
        rule.onNodeWithTag("Pie::Dialog::MainAction").performClick()
        assertEquals(true, confirmed)
    }
}
