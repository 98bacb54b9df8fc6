package com.renvalio.menu.valvivan

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.ui.MenuActivity
import featuremanagement.FeatureManagement
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/** From the menu opened on the Home tab, the customer starts a group order and sees the group's basket from the server. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderFromMenuTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun theMenusGroupOrderButtonStartsAGroupAndThenShowsItsBasket() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        component.featureManagement.setVariations(mapOf("menu_group_ordering_enabled" to FeatureManagement.Variation(true)))
        val address = server.state.customer.addresses.first()
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = address.latitude, longitude = address.longitude)) }
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        tap("Pizza Palace")
        scenarios += ActivityScenario.launch<MenuActivity>(shadowOf(context as Application).nextStartedActivity)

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
    }
}
