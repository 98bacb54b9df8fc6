/*
 * Checks the selection controls through their semantics. The checkbox keeps its checked value in
 * Compose state, the switch is given a constant false, and of the two radio buttons one is
 * disabled. Each control is clicked by its label text through the screen helper. The test then
 * reads back ToggleableState, Selected and Disabled, plus the checkbox's own selection and error
 * keys.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import app.semantics2.CheckboxSemantics
import com.privomex.pie2.ComposeScreen
import com.privomex.pie2.utils.TextSequence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieSelectionControlsTest {
    @Test
    fun checkboxAndSwitchToggleTheirCheckedState() {
        // Backed by mutableStateOf, so setting it in the callback recomposes the checkbox as
        // checked. With a plain var, the semantics would still read Off after the click.
        var accepted by mutableStateOf(false)
        val switched = mutableListOf<Boolean>()
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    PieCheckbox(
                        label = AccessibleLabel.Text("Accept"),
                        onCheckedChange = { accepted = it },
                        checked = accepted,
                        checkboxState = CheckboxState.Error,
                    )
                    PieSwitch(
                        checked = false,
                        label = ScreenReaderLabel.StartLabel("Offers"),
                        onCheckedChange = { switched += it },
                    )
                }
            }
        }
        screen.click("Accept")
        val checkbox = screen.node("Accept")
        assertEquals(ToggleableState.On, checkbox.config[SemanticsProperties.ToggleableState])
        assertEquals(CheckState.Checked, checkbox.config[CheckboxSemantics.selectionStateKey])
        // The error state is exposed in a key of its own, separate from the checked state.
        assertEquals(true, checkbox.config[CheckboxSemantics.errorStateKey])

        // The switch is given checked = false and never updated. Even so, the two clicks report
        // true and then false to the callback, and the node reads Off afterwards.
        screen.click("Offers")
        screen.click("Offers")
        assertEquals(listOf(true, false), switched)
        assertEquals(ToggleableState.Off, screen.node("Offers").config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun radioButtonReportsClicksAndItsDisabledState() {
        var picked = ""
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    // The arguments are positional: the label, then the click callback.
                    PieRadioButton(RadioButtonLabel.Text(TextSequence("Cash")), { picked += "cash" }, selected = true)
                    PieRadioButton(
                        RadioButtonLabel.Text(TextSequence("Card")), { picked += "card" }, selected = false,
                        state = RadioButtonState.Disabled,
                    )
                }
            }
        }
        // Clicking Cash, which is already selected, still runs its callback once, so picked is
        // exactly "cash".
        screen.click("Cash")
        assertEquals("cash", picked)
        assertEquals(true, screen.node("Cash").config[SemanticsProperties.Selected])
        // Disabled carries no useful value; it is either present or absent, so the test checks it
        // with in rather than by value.
        assertTrue(SemanticsProperties.Disabled in screen.node("Card").config)
        assertFalse(SemanticsProperties.Disabled in screen.node("Cash").config)
    }
}
