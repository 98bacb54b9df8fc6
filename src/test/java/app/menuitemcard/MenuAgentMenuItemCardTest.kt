/*
 * Renders the assistant's editable menu item card and clicks topping options by their visible
 * label plus price. The card works on the item and group objects directly, so the tests read
 * selection and totals back from them. JUnit builds a new test instance per test, so these fields
 * start unselected each time.
 */
package app.menuitemcard

import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pricing.calculateTotal

@RunWith(RobolectricTestRunner::class)
class MenuAgentMenuItemCardTest {
    /**
     * A checkbox group allowing up to two picks out of three toppings, each priced 1.0, with each
     * id being the lowercase name.
     */
    private val toppings = EditableMenuItemModifierGroup(
        id = "toppings", name = "Toppings", type = DisplayMenuItemModifierGroup.Type.Checkbox, minSelections = 0, maxSelections = 2,
        modifiers = listOf("Olives", "Basil", "Chilli").map { EditableMenuItemModifier(it.lowercase(), it, price = 1.0) },
    )
    private val item = EditableMenuItem("m1", "Margherita", 8.5, modifierGroups = listOf(toppings))

    @Test
    fun pickingToppingsStopsAtTheGroupsLimitAndAppliesTheGroup() {
        // Names reported through the card's modifier change callback, in click order.
        val changed = mutableListOf<String>()
        var applied: EditableMenuItemModifierGroup? = null
        val screen = ComposeScreen {
            MenuAgentMenuItemCard(item, { _, m -> changed += m.name }, { _, _ -> }, {}, { applied = it })
        }
        screen.click("Olives +" + priceText())
        screen.click("Basil +" + priceText())
        screen.click("Chilli +" + priceText())
        // The third click is not reported because two picks already fill the group.
        assertEquals(listOf("Olives", "Basil"), changed)
        // Once the maximum is reached, the card disables the remaining topping.
        assertFalse(toppings.modifiers[2].enabled.value)
        // 8.5 for the item plus two toppings at 1.0 each gives 10.5.
        assertEquals(10.5, calculateTotal(item), 0.001)

        screen.click("Send")
        // The apply callback receives the same group instance, not a copy.
        assertSame(toppings, applied)
    }

    @Test
    fun pickingAToppingUpdatesThePriceShown() {
        val screen = ComposeScreen {
            MenuAgentMenuItemCard(item, { _, _ -> }, { _, _ -> }, {}, {})
        }
        // 8.5 plus one topping at 1.0 gives the 9.5 looked up below.
        screen.click("Olives +" + priceText())
        // The badge shows the item's price with the topping.
        screen.node(formatting.PriceFormatter.format(9.5, "GBP"))
    }

    private fun priceText() = formatting.PriceFormatter.format(1.0, "GBP")
}
