/*
 * Renders JetDropdown with two items inside AppTheme and drives it by its test tags. The field's
 * state description starts at the first item, and clicking the field opens the popup. Picking
 * "Cash" there reports that item once through onSelectionChanged, moves the field's description to
 * it and removes the popup.
 */
package composable2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import designsystem.AppTheme
import dropdown.JetDropdownItem
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JetDropdownTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun picksAnItemFromThePopup() {
        val picked = mutableListOf<JetDropdownItem>()
        val cash = JetDropdownItem("cash", "Cash")
        // With an empty compose rule, the activity is built by Robolectric and the rule finds
        // whatever it composes.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                JetDropdown(
                    list = persistentListOf(JetDropdownItem("card", "Card"), cash),
                    label = "Payment",
                    onSelectionChanged = { picked += it },
                )
            }
        }
        val field = composeRule.onNodeWithTag("JetDropdown::Field")
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "Card"))

        field.performClick()
        // The "Cash" node is only looked up after the field click, which is what opens the popup
        // holding the choices.
        composeRule.onNodeWithText("Cash").performClick()

        // The callback must have fired exactly once, with the chosen item.
        assertEquals(listOf(cash), picked)
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "Cash"))
        composeRule.onNodeWithTag("JetDropdown::Popup").assertDoesNotExist()
    }
}
