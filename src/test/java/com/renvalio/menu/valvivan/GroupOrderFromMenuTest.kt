package com.renvalio.menu.valvivan

import com.renvalio.menu.ui.ActivityTestBase
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.menu.ui.appComponent
import com.renvalio.menu.ui.idleUntil
import com.renvalio.menu.ui.openMenuFromHome
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the menu opened on the Home tab, the customer starts a group order and sees the group's basket from the server,
 * whose checkout opens customer details for the group's basket (with the cross-sell sheet on, a signed-in organiser's
 * checkout shows the group's cross-sell sheet first). */
@RunWith(RobolectricTestRunner::class)
class GroupOrderFromMenuTest : ActivityTestBase() {

    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The menu's header starts a group (inviting creates it on the server, adding items goes back to the menu), whose basket it then opens. */
    private fun startAGroupAndOpenItsBasket(vararg features: String) {
        appComponent.featureManagement.setVariations((features.toList() + "menu_group_ordering_enabled").associateWith { FeatureManagement.Variation(true) })
        compose.openMenuFromHome(server, scenarios)
        tap("Menu group ordering button label")
        tap("Group ordering create group invite button")
        tap("Group ordering create group add items button")
        tap("Menu group ordering button label")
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
        tap("Group ordering confirm checkout modal primary button")
        assertEquals(group.participants.single().basketId, checkoutStarted()?.getStringExtra("checkoutId"))
    }

    @Test
    fun withTheCrossSellSheetOnASignedInOrganisersCheckoutShowsTheGroupsCrossSellSheetFirst() {
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (appComponent.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        startAGroupAndOpenItsBasket("menu_basket_cross_sell_sheet")
        tap("Go to checkout")
        tap("Group ordering confirm checkout modal primary button")

        // The restaurant's cross-sell shows in the group's sheet, which holds the checkout until its go to checkout.
        val inSheet = hasAnyAncestor(hasTestTag("group_ordering_cross_sell_sheet"))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cola") and inSheet).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity()?.component?.className?.takeIf { it == CustomerDetailsActivity::class.java.name })
        compose.onAllNodes(hasText("Go to checkout") and inSheet)[0].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(server.state.groupOrders.values.single().participants.single().basketId, checkoutStarted()?.getStringExtra("checkoutId"))
    }
}
