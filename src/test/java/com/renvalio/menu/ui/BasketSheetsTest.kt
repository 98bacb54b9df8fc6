package com.renvalio.menu.ui

import android.app.Application
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.feed.items.ItemSelectorAdapter
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The basket page opened from the tray of the menu opened from the Home tab: its checkout opens customer
 * details, a line's notes pill opens the notes sheet, whose note goes to the server's line, and a signed-in
 * customer's Jet+ message opens the Jet+ sheet, the restaurant's cross-sell adds to the server's basket (with the
 * cross-sell sheet on, a signed-in customer's checkout shows it in its sheet first, and the page doesn't), and the substitution card's sheet saves the choice on the server.
 */
@RunWith(RobolectricTestRunner::class)
class BasketSheetsTest : ActivityTestBase() {

    @Test
    fun theTraysBasketPageGoesToCheckoutsCustomerDetails() {
        compose.openBasketPage(server, scenarios)
        compose.onNodeWithText("Go to checkout").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aLinesNotesPillOpensTheNotesSheetWhoseNoteGoesToTheServer() {
        compose.openBasketPage(server, scenarios)
        compose.onAllNodes(hasTestTag("BASKET_ITEM_NOTE_PILL"), useUnmergedTree = true)[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("TAG_NOTES_SCREEN_TITLE"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The notes sheet's field (the Home tab under the menu has its own search field).
        val noteField = hasTestTag("BASKET_NOTE_TEXT_INPUT") or hasAnyAncestor(hasTestTag("BASKET_NOTE_TEXT_INPUT"))
        compose.onAllNodes(hasSetTextAction() and noteField)[0].performTextInput("No garlic butter")
        compose.onNodeWithText("Save note").performClick()
        idleUntil { server.state.baskets.values.single().lines.single().notes == "No garlic butter" }
        assertEquals("No garlic butter", server.state.baskets.values.single().lines.single().notes)
    }

    /** Signs the customer in, opens the basket page and taps its Jet+ message; the sheet, once its view is made. */
    private fun openJetPlusSheet(): BasketJetPlusBottomSheetFragment? {
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (appComponent.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        val menu = compose.openBasketPage(server, scenarios)
        // The message is in the summary, below the cross-sell's cards.
        idleUntil { compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Garlic bread"))).performScrollToNode(hasTestTag("TAG_JET_PLUS_MESSAGE")); true }
        compose.onAllNodes(hasTestTag("TAG_JET_PLUS_MESSAGE"))[0].performScrollTo().performClick()
        var sheet: BasketJetPlusBottomSheetFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG") as? BasketJetPlusBottomSheetFragment }; sheet?.view != null }
        return sheet
    }

    @Test
    fun aSignedInCustomersJetPlusMessageOpensTheJetPlusSheet() {
        val sheet = openJetPlusSheet()
        assertTrue(sheet?.view != null)
        // Its terms link opens the offer's terms page (the loyalty server's plan).
        compose.onNodeWithText("By continuing you agree to the Terms and conditions").performScrollTo().performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://example.com/free-delivery/terms", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aJetPlusPlanWithoutAMinimumShowsNoMinimumAmountOnTheJetPlusSheet() {
        val plan = server.state.memberships.indexOfFirst { it.customerId == null }
        server.state.memberships[plan] = server.state.memberships[plan].copy(minimumAmount = null)
        val sheet = openJetPlusSheet()
        compose.waitForIdle()
        // No minimum: no amount as the sheet's subtitle, not a zero one.
        assertTrue(compose.onAllNodes(hasText(sheet!!.moneyFormatter.format(0.0, true))).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theCrossSellOffersTheRestaurantsOtherItemsAndAddsOneToTheServersBasket() {
        compose.openBasketPage(server, scenarios)
        fun offered(name: String) = compose.onAllNodes(hasText(name) and hasTestTag("TAG_CROSS_SELL_CARD"))
        idleUntil { offered("Cola").fetchSemanticsNodes().isNotEmpty() }
        // Garlic bread is in the basket already; the server's cross-sell has no title: the default one.
        assertTrue(offered("Garlic bread").fetchSemanticsNodes().isEmpty())
        assertTrue(compose.onAllNodes(hasText("Goes well with your order")).fetchSemanticsNodes().isNotEmpty())
        offered("Cola")[0].performScrollTo().performClick()
        idleUntil { server.state.baskets.values.single().lines.size == 2 }
        assertEquals(listOf("10001-garlic-bread", "10001-cola"), server.state.baskets.values.single().lines.map { it.itemId })
    }

    @Test
    fun withTheCrossSellSheetOnCheckoutShowsTheSheetWhoseItemsSelectorAddsToTheServersBasket() {
        appComponent.featureManagement.setVariations(mapOf("menu_basket_cross_sell_sheet" to FeatureManagement.Variation(enabled = true)))
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (appComponent.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        val menu = compose.openBasketPage(server, scenarios)
        // The cross-sell waits for its sheet: the page shows no row of it.
        assertTrue(compose.onAllNodes(hasTestTag("TAG_CROSS_SELL_CARD")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Go to checkout").performClick()
        val inSheet = hasAnyAncestor(hasTestTag("group_ordering_cross_sell_sheet"))
        idleUntil { compose.onAllNodes(hasText("Cola") and inSheet).fetchSemanticsNodes().isNotEmpty() }
        // The sheet holds the checkout: no customer details yet; Garlic bread is in the basket already.
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity()?.component)
        assertTrue(compose.onAllNodes(hasText("Garlic bread") and inSheet).fetchSemanticsNodes().isEmpty())
        compose.onAllNodes(hasText("Cola") and inSheet)[0].performClick()
        // The tapped item opens its selector, whose add goes to the server's basket.
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val root = { selector!!.requireDialog().window!!.decorView }
        idleUntil { ((root().find { it is RecyclerView } as RecyclerView?)?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty().isNotEmpty() }
        root().findViewById<View>(resources.R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.single().lines.size == 2 }
        assertEquals(listOf("10001-garlic-bread", "10001-cola"), server.state.baskets.values.single().lines.map { it.itemId })
        // The sheet's go to checkout lets the held checkout go on.
        compose.onAllNodes(hasText("Go to checkout") and inSheet)[0].performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun withTheCrossSellSheetOnASignedOutCustomersCheckoutGoesStraightOn() {
        appComponent.featureManagement.setVariations(mapOf("menu_basket_cross_sell_sheet" to FeatureManagement.Variation(enabled = true)))
        compose.openBasketPage(server, scenarios)
        compose.onNodeWithText("Go to checkout").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(compose.onAllNodes(hasTestTag("group_ordering_cross_sell_sheet")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theSubstitutionCardsSheetSavesTheChoiceOnTheServerAndTheCardShowsItBack() {
        compose.openBasketPage(server, scenarios)
        val refund = hasText("Refund the item")
        val card = hasTestTag("TAG_SUBSTITUTION_PREFERENCE_CARD")
        // The card is above the line the page opens on.
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Garlic bread"))).performScrollToNode(hasText("Replace with best match"))
        compose.onAllNodes(hasText("Replace with best match") and card)[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(refund and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(refund and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodes(hasText("Save preference") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        idleUntil { server.state.baskets.values.single().lines.single().substitution == "Refund" }
        assertEquals("Refund", server.state.baskets.values.single().lines.single().substitution)
        idleUntil { compose.onAllNodes(refund and card).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(refund and card).fetchSemanticsNodes().isNotEmpty())
    }
}
