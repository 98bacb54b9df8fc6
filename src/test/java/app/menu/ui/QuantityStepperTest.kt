/*
 * Renders the quantity stepper inside the theme and taps it through its semantics actions rather
 * than through touch input, then checks the count and the removal callback. A second test checks
 * the stepper state's limit flags directly. The count lives in Compose state, so each tap
 * recomposes the stepper with the new value.
 */
package app.menu.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.Restriction2
import app.theme.JetTheme
import com.privomex.pie2.ComposeScreen
import jo.StepperSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The item's quantity: it stays within its bounds, and at the minimum a decrease removes the item. */
@RunWith(AndroidJUnit4::class)
class QuantityStepperTest {

    /**
     * Searches the unmerged tree so the inner buttons' own test tags are visible; first throws if
     * no node has the tag.
     */
    private fun ComposeScreen.tagged(tag: String): SemanticsNode =
        nodes(merged = false).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun ComposeScreen.tap(tag: String) {
        // Invokes the node's click action directly, then idles so the recomposition lands before
        // the next assertion.
        tagged(tag).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * A node counts as enabled when it carries no Disabled property.
     */
    private fun ComposeScreen.enabled(tag: String) = tagged(tag).config.getOrNull(SemanticsProperties.Disabled) == null

    @Test
    fun theCountGoesUpToItsMaximumAndAtTheMinimumADecreaseRemovesTheItem() {
        var count by mutableIntStateOf(1)
        var removed = false
        val screen = ComposeScreen {
            JetTheme(darkTheme = false) {
                QuantityStepper(
                    stepperSize = StepperSize.LARGE,
                    counter = count,
                    maxValue = 2,
                    removeAvailable = true,
                    onCountChange = { count = it },
                    onRemove = { removed = true },
                )
            }
        }
        // Going from 1 to 2 reaches maxValue, so the increase button becomes disabled.
        screen.tap("TAG_STEPPER_INCREASE")
        assertEquals(2, count)
        assertFalse(screen.enabled("TAG_STEPPER_INCREASE"))

        screen.tap("TAG_STEPPER_DECREASE")
        assertEquals(1, count)
        assertFalse(removed)
        // At 1 with removal available, a decrease reports removal instead of lowering the count.
        screen.tap("TAG_STEPPER_DECREASE")
        assertEquals(1, count)
        assertTrue(removed)
    }

    @Test
    fun aRestrictedItemReachesItsLimitAtTheCountLimit() {
        val restricted = Restriction2.Restricted(countLimit = 3, max = 3, itemId = "cola", restrictedGroupId = "drinks", variationId = "cola")
        // With countLimit 3, a quantity of 2 is under the limit and 3 reaches it.
        assertFalse(JetQuantityStepperState(2, 1, false, restricted).isAtQuantityLimit)
        assertTrue(JetQuantityStepperState(3, 1, false, restricted).isAtQuantityLimit)
        // Without removal the minimum cannot be decreased.
        assertFalse(JetQuantityStepperState(1, 1, false, Restriction2.NotRestricted).isAboveMinOrRemovable)
    }
}
