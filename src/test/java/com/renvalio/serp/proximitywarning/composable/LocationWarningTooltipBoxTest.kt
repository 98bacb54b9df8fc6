package com.renvalio.serp.proximitywarning.composable

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import app.theme.JetTheme
import com.privomex.pie.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationWarningTooltipBoxTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The tooltip's action runs its handler and then dismisses the tooltip. */
    @Test
    fun actionRunsThenDismisses() {
        var taps = 0
        val tooltip = TooltipData(
            body = AnnotatedString("You're far from this address"),
            title = "Check your location",
            action = Action("Use my location", { taps++ }),
            dismissIcon = TooltipDismissIcon("Close tooltip"),
            isInitiallyVisible = true,
            isPersistent = true,
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme(darkTheme = false) { LocationWarningTooltipBox(tooltip) { Text("Deliver to SE1") } }
        }

        composeRule.onNodeWithText("You're far from this address").assertIsDisplayed()
        composeRule.onNodeWithContentDescription("Close tooltip").assertIsDisplayed()
        composeRule.onNodeWithText("Use my location").performClick()

        assertEquals(1, taps)
        composeRule.onNodeWithText("You're far from this address").assertDoesNotExist()
    }
}
