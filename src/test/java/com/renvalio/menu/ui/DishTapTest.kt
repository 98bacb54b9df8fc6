/*
 * Opens the menu from Home, taps Margherita, and drives the item selector bottom sheet, found
 * under BOTTOM_SHEET_TAG, through its RecyclerView of DisplayItem rows. Rows are found by their
 * type in the ItemSelectorAdapter's current list and tapped on their view holder's item view. The
 * add button sends the choice to the test server, whose basket lines are then checked against the
 * restaurant's items. Views, rows and positions are read through lambdas at each use, because the
 * sheet's list can change between steps.
 */
package com.renvalio.menu.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import resources.R
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayItem
import app.feed.items.ItemSelectorAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dish tapped on the menu opened from the Home tab opens the item selector on it (a dish ordered before with its past order's customisation card); its required size chosen, the add reaches the server's basket; its item info row opens the dish's product information. */
@RunWith(RobolectricTestRunner::class)
class DishTapTest : ActivityTestBase() {

    @Test
    fun aDishTappedOnTheLandingPageOpensItsSelectorWithItsRequiredOptions() {
        val menu = compose.openMenuFromHome(server, scenarios)

        // The dish's row on the landing page (drawn in Compose), tapped.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        // Several nodes can carry the text Margherita; the first is tapped.
        compose.onAllNodes(hasText("Margherita"))[0].performClick()

        var selector: ItemSelector? = null
        // The selector is looked up again on each try, since the fragment and its dialog appear
        // only after the tap is handled.
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the tap opens the item selector", selector?.dialog != null)
        // root and list are lambdas, so each call reaches the dialog's current views and not ones
        // captured before the sheet redrew.
        val root = { selector!!.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView? }
        // The row's position is read, and scrolled to, again at each step: the past orders' customisations row may land above it meanwhile.
        fun tapRow(row: () -> Int) {
            // Scrolls to the row and waits for its view holder, since
            // findViewHolderForAdapterPosition returns null for a position not yet laid out.
            idleUntil { list()!!.scrollToPosition(row()); list()!!.findViewHolderForAdapterPosition(row()) != null }
            list()!!.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        }
        // orEmpty gives an empty list while the adapter is missing, so the waits below keep trying
        // instead of throwing.
        val rows = { (list()?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        // Its one variation picked first, as the sheet lists it; its options follow.
        idleUntil { rows().any { it is DisplayItem.VariationItem } }
        tapRow { rows().indexOfFirst { it is DisplayItem.VariationItem } }
        // position stays -1 until a 10 inch ModifierItem is listed, which the variation tap brings
        // in.
        val position = { rows().indexOfFirst { it is DisplayItem.ModifierItem && it.name == "10 inch" } }
        idleUntil { position() >= 0 }
        assertTrue("the selector lists the dish's sizes: ${(list()?.adapter as? ItemSelectorAdapter)?.currentList}", position() >= 0)
        // The size chosen, the add goes to the server's basket for this restaurant.
        tapRow(position)
        // The main looper is idled so the size choice is applied before the add button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        // Maps the basket's single line back through the restaurant's categories to its item's
        // name. single throws if more than one basket has lines, if the basket has several lines,
        // or if the item id does not match exactly one item.
        assertEquals("Margherita", server.state.baskets.values.single { it.lines.isNotEmpty() }.let { basket ->
            server.state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.single { it.id == basket.lines.single().itemId }.name
        })
    }

    @Test
    fun aDishOrderedBeforeShowsItsPastOrdersCustomisationAboveItsOptions() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Margherita"))[0].performClick()
        var selector: ItemSelector? = null
        val rows = { ((selector?.dialog?.window?.decorView?.find { it is RecyclerView } as RecyclerView?)?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        // Waits for the selector and a CustomizationsItem row together, since the past order's
        // card may arrive after the sheet opens.
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; rows().any { it is DisplayItem.CustomizationsItem } }
        // The seeded order-5001 had Margherita: one card, and the dish's variation still listed below it.
        assertEquals(1, rows().filterIsInstance<DisplayItem.CustomizationsItem>().single().customizations.size)
        // A lower index means the card is listed above the variation.
        assertTrue(rows().indexOfFirst { it is DisplayItem.CustomizationsItem } < rows().indexOfFirst { it is DisplayItem.VariationItem })
    }

    @Test
    fun theSelectorsItemInfoRowOpensTheDishsProductInformation() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Margherita"))[0].performClick()
        var selector: ItemSelector? = null
        // info is null until the more-info container exists and is VISIBLE, so the wait below also
        // covers it being shown.
        val info = { selector?.dialog?.findViewById<View>(R.id.moreInfoContainer)?.takeIf { it.visibility == View.VISIBLE } }
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; info() != null }
        info()!!.performClick()
        var shown: com.renvalio.menu.productinfo.ui.ProductInfoFragment? = null
        // The product information fragment, under PRODUCT_INFO_TAG, counts as open only once its
        // view exists.
        idleUntil { menu.onActivity { shown = it.supportFragmentManager.findFragmentByTag("PRODUCT_INFO_TAG") as? com.renvalio.menu.productinfo.ui.ProductInfoFragment }; shown?.view != null }
        // The dish's name reaches the fragment in its arguments under ARGS_PRODUCT_NAME.
        assertEquals("Margherita", shown!!.requireArguments().getString("ARGS_PRODUCT_NAME"))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Product information")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** On a device in en-US, the add button's price is in the market's pounds, as the selector's rows are. */
    @Test
    @Config(qualifiers = "+en-rUS")
    fun twoOfADishWithItsOptionsGoToTheServersBasketAtTheirPrice() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Margherita"))[0].performClick()
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val list = { selector!!.requireDialog().window!!.decorView.find { it is RecyclerView } as RecyclerView? }
        val rows = { (list()?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        // Unlike tapRow in the first test, tap first waits for the row to exist and idles the main
        // looper after the click, so the price reads below see the new choice.
        fun tap(row: () -> Int) {
            idleUntil { row() >= 0 }
            idleUntil { list()!!.scrollToPosition(row()); list()!!.findViewHolderForAdapterPosition(row()) != null }
            list()!!.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val button = { selector!!.requireDialog().findViewById<View>(R.id.buttonBackground) }
        val price = { selector!!.requireDialog().findViewById<TextView>(R.id.priceTotalTextView).text.toString() }
        tap { rows().indexOfFirst { it is DisplayItem.VariationItem } }
        // With only the variation chosen, the total is the base £9.50.
        assertEquals("£9.50", price())
        tap { rows().indexOfFirst { it is DisplayItem.ModifierItem && it.name == "14 inch" } }
        // Choosing 14 inch raises the total from £9.50 to £12.50, so that size adds £3.00.
        assertEquals("£12.50", price())
        // The button's content description ends in the same pound price, even on this en-US
        // device.
        assertTrue(button().contentDescription.endsWith(", £12.50"))
        tap { rows().indexOfFirst { it is DisplayItem.ModifierItem && it.name == "Olives" } }
        // The first stepper increase, found in the unmerged tree, is tapped once to raise the
        // quantity from 1 to 2.
        compose.onAllNodes(hasTestTag("TAG_STEPPER_INCREASE"), useUnmergedTree = true)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // (9.50 + 3.00 + 0.80) x 2
        assertEquals(26.6, selector!!.itemSelectorViewModel.getDisplayItemSelectorButtonData().value!!.price, 0.001)
        button().performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        val line = server.state.baskets.values.single().lines.single()
        assertEquals(2, line.quantity)
        // The choices are compared as a set of ids, so their order on the line does not matter.
        assertEquals(setOf("large", "olives"), line.choices.map { it.choiceId }.toSet())
    }
}
