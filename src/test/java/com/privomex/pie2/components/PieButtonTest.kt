/*
 * Puts an enabled Primary button and a disabled button in a column and clicks both; a count of
 * exactly 1 shows only the enabled one ran, since the disabled one would add 10.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Column
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieButtonTest {
    @Test
    fun onlyEnabledButtonReportsClicks() {
        var clicks = 0
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    pieButtonWithLabel(label = "Order", onClick = { clicks++ }, style = ButtonStyle2.Primary)
                    pieButtonWithLabel(label = "Wait", onClick = { clicks += 10 }, state = ButtonState.Disabled)
                }
            }
        }
        screen.click("Order")
        // If the node has no OnClick action, ComposeScreen.click skips the call instead of
        // failing.
        screen.click("Wait")
        assertEquals(1, clicks)
    }
}
