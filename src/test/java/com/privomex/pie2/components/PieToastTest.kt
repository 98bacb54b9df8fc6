/*
 * Shows a toast through the host state and checks how it appears and what it returns. The
 * composable launches showToast once and stores the SnackbarResult. The empty compose rule
 * attaches to the activity Robolectric built. It finds the message, the icon by its test tag and
 * the node carrying the Success variant key, then clicks the action label. The duration is
 * Indefinite, so the toast stays until the action is pressed, and the stored result must be
 * ActionPerformed.
 */
package com.privomex.pie2.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.semantics2.ToastKeys
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieToastTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun hostShowsTheToastInItsVariantAndReportsTheAction() {
        var result: SnackbarResult? = null
        // createEmptyComposeRule does not host any content itself, so the test builds the activity
        // and sets its content here.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                val hostState = rememberPieToastHostState()
                PieToastHost(hostState)
                // LaunchedEffect(Unit) runs once on first composition, so the toast is requested a
                // single time.
                LaunchedEffect(Unit) {
                    result = hostState.showToast(
                        "Address saved",
                        variant = ToastVariant.ToastKind.Success,
                        actionLabel = "Undo",
                        duration = SnackbarDuration.Indefinite,
                    )
                }
            }
        }
        rule.onNodeWithText("Address saved").assertIsDisplayed()
        // The icon's tag is looked up in the unmerged tree, where a child node keeps its own test
        // tag.
        rule.onNodeWithTag("Pie::Toast::Icon", useUnmergedTree = true).assertIsDisplayed()
        rule.onNode(SemanticsMatcher.expectValue(ToastKeys.toastVariantKey, ToastVariant.ToastKind.Success)).assertIsDisplayed()
        rule.onNodeWithText("Undo").performClick()
        rule.waitForIdle()
        // result is assigned only after showToast resumes, which the click and waitForIdle allow.
        assertEquals(SnackbarResult.ActionPerformed, result)
    }
}
