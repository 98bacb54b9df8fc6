package com.renvalio.menu.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.LandingPageAdapter
import adapter.LandingPageItem
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/** The `+` of a dish on the menu opened from the Home tab: a dish without choices goes straight into the server's basket. */
@RunWith(RobolectricTestRunner::class)
class QuickAddTest {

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

    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Home → Pizza Palace's card → its menu, then the `+` of [dish]. */
    private fun quickAddOnTheMenu(dish: String): ActivityScenario<MenuActivity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        val address = server.state.customer.addresses.first()
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = address.latitude, longitude = address.longitude)) }
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pizza Palace").performClick()
        val menu = ActivityScenario.launch<MenuActivity>(shadowOf(context as Application).nextStartedActivity)
        scenarios += menu
        // The landing page's list scrolled to the dish's row, as the customer would.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        menu.onActivity { activity ->
            val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
            list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.ProductItem)?.product?.item?.name == dish })
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Add $dish")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Add $dish"))[0].performClick()
        return menu
    }

    @Test
    fun aDishWithoutChoicesGoesIntoTheServersBasketWithoutTheSelector() {
        val menu = quickAddOnTheMenu("Garlic bread")
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        val line = server.state.baskets.values.single { it.lines.isNotEmpty() }.lines.single()
        assertEquals("10001-garlic-bread" to 1, line.itemId to line.quantity)
        menu.onActivity { assertTrue(it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) }
    }

    @Test
    fun aDishWithARequiredChoiceOpensTheSelectorInstead() {
        val menu = quickAddOnTheMenu("Pepperoni")
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the + opens the item selector", selector?.dialog != null)
        assertTrue(server.state.baskets.values.all { it.lines.isEmpty() })
    }
}
