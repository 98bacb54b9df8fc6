package com.renvalio.menu.valvivan

import com.renvalio.menu.ui.ActivityTestBase
import adapter.LandingPageAdapter
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.view.View
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.appComponent
import com.renvalio.menu.ui.find
import com.renvalio.menu.ui.idleUntil
import com.renvalio.menu.ui.openMenuFromHome
import com.renvalio.menu.ui.scrollToDish
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import server.SeedBasketChoice
import server.SeedBasketLine

/** From the menu opened on the Home tab, the customer starts a group order and sees the group's basket from the server,
 * whose checkout opens customer details for the group's basket (with the cross-sell sheet on, a signed-in organiser's
 * checkout shows the group's cross-sell sheet first). */
@RunWith(RobolectricTestRunner::class)
class GroupOrderFromMenuTest : ActivityTestBase() {

    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * The menu's header starts a group (inviting creates it on the server, adding items goes back to the menu, where
     * [inTheGroup] runs), whose basket it then opens.
     */
    private fun startAGroupAndOpenItsBasket(vararg features: String, inTheGroup: (ActivityScenario<MenuActivity>) -> Unit = {}) {
        appComponent.featureManagement.setVariations((features.toList() + "menu_group_ordering_enabled").associateWith { FeatureManagement.Variation(true) })
        val menu = compose.openMenuFromHome(server, scenarios)
        tap("Start a group order")
        tap("Invite people")
        tap("Add your items")
        inTheGroup(menu)
        tap("Start a group order")
    }

    /** Customer details, started for the group's basket (the invite's share sheet started before). */
    private fun checkoutStarted(): Intent? {
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
                .firstOrNull { it.component?.className == CustomerDetailsActivity::class.java.name }
            started != null
        }
        return started
    }

    @Test
    fun theMenusGroupOrderButtonStartsAGroupAndThenShowsItsBasket() {
        startAGroupAndOpenItsBasket()
        val group = server.state.groupOrders.values.single()
        assertEquals("Pizza Palace", group.name)

        // The same button now opens the group's basket, as the server has it.
        val you = "${server.state.customer.firstName} (you)"
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(you)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Organiser").assertExists()

        // The organiser's confirmed checkout opens customer details for the group's basket.
        tap("Go to checkout")
        tap("Check out now")
        assertEquals(group.participants.single().basketId, checkoutStarted()?.getStringExtra("checkoutId"))
    }

    @Test
    fun anItemAddedThroughItsSelectorInsideTheGroupKeepsTheGroupsBasketAndItsCheckout() {
        startAGroupAndOpenItsBasket { menu ->
            // Garlic bread's row opens its selector, whose add puts it in the organiser's basket.
            compose.scrollToDish(menu, "Garlic bread")
            compose.onAllNodes(hasText("Garlic bread"))[0].performClick()
            var selector: ItemSelector? = null
            idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
            val root = selector!!.requireDialog().window!!.decorView
            idleUntil { ((root.find { it is RecyclerView } as RecyclerView?)?.adapter?.itemCount ?: 0) > 0 }
            root.findViewById<View>(R.id.buttonBackground).performClick()
            idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } && selector?.isAdded == false }
            // Back at the top of the page, where the header's group order button is.
            menu.onActivity { (it.window.decorView.find { v -> (v as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView).scrollToPosition(0) }
        }
        val organiser = server.state.groupOrders.values.single().participants.single()
        assertEquals(listOf("10001-garlic-bread"), server.state.baskets.getValue(organiser.basketId).lines.map { it.itemId })

        // The header opened the group's basket again, whose checkout goes on to customer details for it.
        tap("Go to checkout")
        tap("Check out now")
        assertEquals(organiser.basketId, checkoutStarted()?.getStringExtra("checkoutId"))
    }

    @Test
    fun aMembersLineWithOptionsAndANoteShowsThemOnTheGroupBasket() {
        startAGroupAndOpenItsBasket("menu_valvivan_basket") {
            val organiser = server.state.groupOrders.values.single().participants.single()
            server.state.baskets.getValue(organiser.basketId).lines +=
                SeedBasketLine("l1", "10001-margherita", 1, listOf(SeedBasketChoice("size", "large", 1), SeedBasketChoice("extras", "olives", 1)), "No basil")
        }
        // The group basket answers the line with its options and note, as the basket service does.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("No basil")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("14 inch").assertExists()
        compose.onNodeWithText("Olives").assertExists()
    }

    @Test
    fun withTheCrossSellSheetOnASignedInOrganisersCheckoutShowsTheGroupsCrossSellSheetFirst() {
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (appComponent.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        startAGroupAndOpenItsBasket("menu_basket_cross_sell_sheet")
        tap("Go to checkout")
        tap("Check out now")

        // The restaurant's cross-sell shows in the group's sheet, which holds the checkout until its go to checkout.
        val inSheet = hasAnyAncestor(hasTestTag("group_ordering_cross_sell_sheet"))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cola") and inSheet).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity()?.component?.className?.takeIf { it == CustomerDetailsActivity::class.java.name })
        compose.onAllNodes(hasText("Go to checkout") and inSheet)[0].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(server.state.groupOrders.values.single().participants.single().basketId, checkoutStarted()?.getStringExtra("checkoutId"))
    }
}
