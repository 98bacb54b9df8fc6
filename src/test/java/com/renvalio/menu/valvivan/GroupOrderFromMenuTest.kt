package com.renvalio.menu.valvivan

import com.renvalio.menu.ui.ActivityTestBase
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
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
 * whose checkout opens customer details for the group's basket. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderFromMenuTest : ActivityTestBase() {

    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun theMenusGroupOrderButtonStartsAGroupAndThenShowsItsBasket() {
        appComponent.featureManagement.setVariations(mapOf("menu_group_ordering_enabled" to FeatureManagement.Variation(true)))
        compose.openMenuFromHome(server, scenarios)

        // The menu's header starts a group; inviting creates it on the server; adding items goes back to the menu.
        tap("Menu group ordering button label")
        tap("Group ordering create group invite button")
        tap("Group ordering create group add items button")
        val group = server.state.groupOrders.values.single()
        assertEquals("Pizza Palace", group.name)

        // The same button now opens the group's basket, as the server has it.
        tap("Menu group ordering button label")
        val you = "${server.state.customer.firstName} (you)"
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(you)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Organiser").assertExists()

        // The organiser's confirmed checkout opens customer details for the group's basket (the invite's share sheet started before).
        tap("Go to checkout")
        tap("Group ordering confirm checkout modal primary button")
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
                .firstOrNull { it.component?.className == CustomerDetailsActivity::class.java.name }
            started != null
        }
        assertEquals(group.participants.single().basketId, started?.getStringExtra("checkoutId"))
    }
}
