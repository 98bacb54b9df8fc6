/*
 * Drives the menu, basket page and checkout under Robolectric, and checks that a basket is made
 * in, or moved to, the collection service type and back. Each test opens the menu through
 * openMenuFromHome and adds through quickAdd. It then reads server.state.baskets, so the asserts
 * rest on what the server recorded and not on the screen alone. The checkout steps chain screens
 * by taking each Intent started on the application's Robolectric shadow, launching it into a
 * scenario and adding that scenario to scenarios. theFirstAddMakesACollectionBasket needs the
 * Collection chip to be selectable as selected before it adds anything.
 */
package com.renvalio.menu.ui

import adapter.LandingPageAdapter
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selection.PaymentSelection

@RunWith(RobolectricTestRunner::class)
class CollectionBasketTest : ActivityTestBase() {

    /** The menu's own Collection chip (the Home tab's segment is a button). */
    private val collectionChip = hasText("Collection") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)

    /**
     * Expects the Collection chip to end up selected, whether the menu was opened in collection or
     * a test tapped the chip, and only then adds, so the add is made in collection mode. single()
     * throws if the add made no basket or more than one.
     */
    private fun theFirstAddMakesACollectionBasket(menu: ActivityScenario<MenuActivity>) {
        compose.waitUntil(60_000) { compose.onAllNodes(collectionChip and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.quickAdd(menu, "Garlic bread")
        // The add reaches the server after the tap, so the test waits for the basket map to fill
        // before reading its one entry.
        idleUntil { server.state.baskets.isNotEmpty() }
        // The server sums a collection basket with no delivery fee.
        assertEquals("collection", server.state.baskets.values.single().serviceType)
    }

    @Test
    fun homeInCollectionOpensTheMenuForCollectionWhoseCashOrderShowsItsReadyTimeAndCode() {
        // The menu is opened with collection = true, so the helper finds the chip already selected
        // without any tap.
        theFirstAddMakesACollectionBasket(compose.openMenuFromHome(server, scenarios, collection = true))
        compose.openTraysBasketPage()
        compose.onNodeWithText("Go to checkout").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Go to checkout only records the customer details Intent on the application shadow; the
        // test waits for it and launches it itself.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val checkout = ActivityScenario.launch<CustomerDetailsActivity>(shadowOf(app).nextStartedActivity).also { scenarios += it }
        // With a collection basket, the checkout shows Collection time and neither the courier
        // notes field nor the address row.
        idleUntil { compose.onAllNodes(hasText("Collection time")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Notes for the courier").assertDoesNotExist()
        compose.onNodeWithTag("address_row").assertDoesNotExist()

        // Cash, as the payment options the payment row opens hand it back.
        compose.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
        // The payment row starts the payment options for a result. The sequence drains
        // started-for-result intents until it reaches the one for PaymentProvidersActivity, then
        // hands back a Cash PaymentSelection under that extra key, as if Cash had been chosen
        // there.
        checkout.onActivity { activity ->
            val options = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.component?.className == PaymentProvidersActivity::class.java.name }
            val cash = PaymentSelection(name = "Cash", paymentType = "cash")
            shadowOf(activity).receiveResult(options.intent, Activity.RESULT_OK, Intent().putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS", cash))
        }
        // The order is placed only once the row shows Cash, so it goes out with that payment.
        idleUntil { compose.onAllNodes(hasText("Cash")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Order and pay").performScrollTo().performClick()

        // The placed order's details, as the checkout opens them: its collection time and its code for the counter.
        var details: Intent? = null
        // Started intents without an orderId extra are drained and dropped. details is assigned
        // inside the condition so the lambda can report whether it was found.
        idleUntil { details = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.hasExtra("orderId") }; details != null }
        // The details Intent is launched into MainActivity, where the ready time and the QR code
        // are looked for.
        scenarios += ActivityScenario.launch<MainActivity>(details!!)
        idleUntil { compose.onAllNodes(hasText("Ready in", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The search uses the unmerged tree, so the image's own node is matched and not a parent
        // it may merge into.
        idleUntil { compose.onAllNodes(hasContentDescription("Your order's QR code"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Your order's QR code"), useUnmergedTree = true)[0].assertExists()
    }

    @Test
    fun theMenusCollectionToggleServesTheFirstAdd() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.waitUntil(60_000) { compose.onAllNodes(collectionChip).fetchSemanticsNodes().isNotEmpty() }
        // The menu opens in its default mode here, so the first Collection chip is tapped before
        // the helper's add.
        compose.onAllNodes(collectionChip)[0].performClick()
        theFirstAddMakesACollectionBasket(menu)
    }

    @Test
    fun theMenusToggleMovesABasketAlreadyMadeToCollectionAndBack() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.quickAdd(menu, "Garlic bread")
        // Here the basket is made before any toggle; View basket (1) confirms the add landed
        // before the chip is tapped.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("View basket (1)", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(collectionChip)[0].performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(collectionChip and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.quickAdd(menu, "Cola")
        // The later waits read this same object, so they pass only if the server updates it in
        // place rather than replacing it.
        val basket = server.state.baskets.values.single()
        // Both the move to collection and the Cola add must land: two lines under serviceType
        // collection.
        idleUntil { basket.serviceType == "collection" && basket.lines.size == 2 }
        assertEquals("collection" to 2, basket.serviceType to basket.lines.size)

        // The basket page shows collection, its total without the delivery fee (5.50 and the service fee); the checkout a collection time.
        compose.openTraysBasketPage()
        compose.onAllNodes(hasText("Collection") and isSelected())[0].assertExists()
        // The basket page's list is found as the scrollable node that holds Cola, then scrolled to
        // £6.49, which fails if no node has that text.
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Cola"))).performScrollToNode(hasText("£6.49"))
        compose.onNodeWithText("£1.99").assertDoesNotExist()
        compose.onNodeWithText("Go to checkout").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // use closes the checkout scenario once Collection time shows, before the menu is driven
        // again.
        ActivityScenario.launch<CustomerDetailsActivity>(shadowOf(app).nextStartedActivity).use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Collection time")).fetchSemanticsNodes().isNotEmpty() }
        }

        // Delivery on the menu's toggle (shown at the menu's top) moves the basket back, with its delivery fee.
        menu.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // After Back, the menu's LandingPageAdapter list is scrolled to its top, where the toggle
        // is. The block always returns true, so the wait only serves to run the scroll.
        idleUntil { menu.onActivity { (it.window.decorView.find { v -> (v as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView).scrollToPosition(0) }; true }
        val deliveryChip = hasText("Delivery") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)
        // Right after the scroll the Delivery chip may not yet be displayed. runCatching turns a
        // failed assert or click into another try until one succeeds.
        compose.waitUntil(60_000) { runCatching { compose.onAllNodes(deliveryChip)[0].assertIsDisplayed().performClick() }.isSuccess }
        idleUntil { basket.serviceType == "delivery" }
        assertEquals("delivery", basket.serviceType)
        compose.openTraysBasketPage()
        // Back in delivery, the basket page's list must now hold £1.99, which the collection
        // basket lacked.
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Cola"))).performScrollToNode(hasText("£1.99"))
    }
}
