/*
 * Drives a grocery shop's product details through the real menu activity against the replacement
 * server. openProduct seeds store 10003 as a grocery shop, turns the product details variation on,
 * opens the menu link, taps the Sides category and then a product, and waits for the item
 * selector's list to hold a header row. Each test then taps one product-details row, waits for the
 * sheet fragment it opens (found by its tag) and checks what that sheet shows. The server seeding
 * and the variation are both set before the activity is launched.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.basket.DisplayItem
import app.display.state.DisplayLoadState
import app.feed.items.ItemSelectorAdapter
import com.renvalio.menu.ui.depositinfo.DepositInfoFragment
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel
import featuremanagement.FeatureManagement
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A grocery shop's product opened from its category page shows its product details while the
 * product details feature is on: a product with a nutrition label opens the label's details, a
 * drink with a deposit opens the deposit's explanation.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest : ActivityTestBase() {

    /** Burger Barn, a grocery shop here, opened from its link; its Sides page; [product] tapped. The selector's list. */
    private fun openProduct(product: String): Pair<ActivityScenario<MenuActivity>, () -> RecyclerView> {
        server.state.groceryStores += "10003"
        appComponent.featureManagement.setVariations(mapOf("menu_product_details_in_item_selector" to FeatureManagement.Variation(enabled = true)))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("renvalio://restaurant?restaurantSeoName=burger-barn-hackney")).setClass(context, MenuActivity::class.java)
        val menu = ActivityScenario.launch<MenuActivity>(intent).also { scenarios += it }
        // The category is matched by its text together with a click action, so a non-clickable
        // node with the same text is not the one tapped.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sides") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Sides") and hasClickAction())[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(product)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(product))[0].performClick()
        var selector: ItemSelector? = null
        // The fragment is looked up again on every pass, because it is only added after the tap
        // has been handled; a non-null dialog means the sheet has been created.
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        // This is a lambda rather than a value, so each call searches the dialog window's view
        // tree again and returns the RecyclerView as it is at that moment.
        val list = { selector!!.requireDialog().window!!.decorView.find { it is RecyclerView } as RecyclerView }
        val rows = { (list().adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        // While the adapter is missing or of another type, rows() yields an empty list, so the
        // wait keeps going instead of throwing; the header row shows that the product-details rows
        // are in the adapter.
        idleUntil { rows().any { it is DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel } }
        return menu to list
    }

    @Test
    fun aProductsEnergyLabelSectionOpensItsLargeLabelDrawnByTheServer() {
        val (menu, list) = openProduct("Fries")
        val rows = (list().adapter as ItemSelectorAdapter).currentList
        // single() throws unless there is exactly one energy label row. Scrolling to its index
        // makes the list bind that row, so its title can be found.
        val label = rows.filterIsInstance<DisplayItem.ProductDetailsModels.EnergyProductSheetModel>().single()
        list().scrollToPosition(rows.indexOf(label))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Energy label and nutrition")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Energy label and nutrition"))[0].performClick()

        var sheet: ProductDetailsEnergyLabelDetailsFragment? = null
        // Same wait as for the selector, but on the sheet's view, so the sheet has been laid out
        // before its image is looked for.
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("PRODUCT_DETAILS_ENERGY_LABEL_TAG") as? ProductDetailsEnergyLabelDetailsFragment }; sheet?.view != null }
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("PRODUCT_DETAILS_LARGE_ENERGY_LABEL_IMAGE_TAG")).fetchSemanticsNodes().isNotEmpty() }
        var state: DisplayLoadState? = null
        // The view model is read inside onActivity from the activity's provider. Its displayState
        // value is taken only after the large label image is shown.
        menu.onActivity { state = ViewModelProvider(it)[ProductDetailsEnergyLabelViewModel::class.java].displayState.value }
        val shown = state as DisplayLoadState.Success
        // The expected success pairs "10003-fries" with the URL of the label row that was tapped,
        // so the sheet shows the tapped row's label.
        assertEquals(DisplayLoadState.Success("10003-fries", label.labelUrl), shown)
        // The label's picture is the server's, drawn from the product's values.
        assertTrue(URL(shown.largeEnergyLabelUrl).readText().let { it.startsWith("<svg") && "1340kJ 320kcal" in it && "1.5g" in it })
    }

    @Test
    fun aDrinksDepositLineOpensTheDepositsExplanation() {
        // The list is not needed here; only the deposit line's text is used.
        val (menu, _) = openProduct("Lager")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Plus £0.10 deposit")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Plus £0.10 deposit"))[0].performClick()

        var sheet: DepositInfoFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("DEPOSIT_INFO_TAG") as? DepositInfoFragment }; sheet?.view != null }
        val explanation = "Some drinks carry a deposit, which you get back when you return the bottle or can."
        // Nothing is asserted after this wait: if the explanation never appears, waitUntil's
        // timeout exception is what fails the test.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(explanation)).fetchSemanticsNodes().isNotEmpty() }
    }
}
