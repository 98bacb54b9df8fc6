package com.renvalio.menu.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.basket.DisplayItem
import app.feed.items.ItemSelectorAdapter
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import resources.R
import server.ServerRule

/** A dish added on the menu opened from Home shows in the basket tray; the tray opens the basket page, whose checkout opens customer details. */
@RunWith(RobolectricTestRunner::class)
class BasketTrayCheckoutTest {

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
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @Test
    fun theTrayOpensTheBasketPageWhoseCheckoutOpensCustomerDetails() {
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

        // Margherita tapped, its size chosen in its selector and added.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Margherita"))[0].performClick()
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val root = { selector!!.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView }
        val rows = { (list().adapter as ItemSelectorAdapter).currentList }
        fun tap(row: () -> Int) {
            idleUntil { row() >= 0 }
            list().scrollToPosition(row())
            idleUntil { list().findViewHolderForAdapterPosition(row()) != null }
            list().findViewHolderForAdapterPosition(row())!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap { rows().indexOfFirst { it is DisplayItem.VariationItem } }
        tap { rows().indexOfFirst { it is DisplayItem.ModifierItem && it.name == "10 inch" } }
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }

        // The tray shows the basket; its tap opens the basket page, whose checkout opens customer details.
        idleUntil { compose.onAllNodes(hasTestTag("BasketTrayButton")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasTestTag("BasketTrayButton"))[0].performClick()
        idleUntil { compose.onAllNodes(hasText("Go to checkout")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Go to checkout").performClick()
        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }
}
