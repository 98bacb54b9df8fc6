/*
 * Seeds the server with basket b1, which has two lines, points the basket cache at it, and adds
 * BasketFragment to a GroupOrderHostActivity. The test then checks the lines and totals the page
 * shows. It checks that the decrease stepper removes the line on the server and that checkout
 * starts CustomerDetailsActivity. The host is built for each test and torn down in close, and the
 * looper then runs for one more second so pending work ends before the next test.
 */
package com.renvalio.menu.ui.basketpage

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.valvivan.welcoming.GroupOrderHostActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.SeedBasket
import server.SeedBasketChoice
import server.SeedBasketLine
import server.ServerRule

/**
 * The basket page as the menu's fragments open it: in a Hilt-style activity, whose fragment
 * component fills it, with the server's basket.
 */
@RunWith(AndroidJUnit4::class)
class BasketFragmentTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val component by lazy { (app as JEApplication).generatedComponent() as JEApplicationComponent }
    /**
     * The controller is only built here; setup runs inside the test, after the server and the
     * cache have been seeded.
     */
    private val host = Robolectric.buildActivity(GroupOrderHostActivity::class.java)

    @After
    fun close() {
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * A missing node gives false instead of an exception, so the check can sit inside waits and
     * boolean expressions.
     */
    private fun shows(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Runs the main looper in 10 ms steps for up to 20 seconds until done holds. On timeout it
     * returns quietly, so the next assertion is what fails; a throw from done is not caught.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    // A screen that holds the whole page: the restaurant's substitution card above the lines, its cross-sell below.
    @Config(qualifiers = "h1000dp")
    @Test
    fun theBasketShowsTheServersBasketRemovesOnTheServerAndStartsCheckout() {
        // Line b1-1 is a small Margherita and b1-2 is a Cola, both with quantity 1, and lineCount
        // matches the two lines.
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None",
            mutableListOf(SeedBasketLine("b1-1", "10001-margherita", 1, listOf(SeedBasketChoice("size", "small", 1)), null), SeedBasketLine("b1-2", "10001-cola", 1, emptyList(), null)),
            lineCount = 2,
        )
        // The cache is pointed at restaurant 10001 and basket b1 before the fragment is added, so
        // the page's load asks for this basket.
        component.basket.basketCache.update("10001", "b1", "", "")
        val activity = host.setup().get()
        // commitNow attaches the fragment synchronously, so the wait below starts with the page
        // already in place.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BasketFragment.newInstance(false)).commitNow()
        idleUntil { shows("Margherita") && shows("Cola") }
        val money = component.basket.moneyFormatter
        val serverBasket = ViewModelProvider(activity)[MenuViewModel::class.java].basketData.value!!
        // The expected total is read from the view model's basket data rather than the seed, so it
        // matches whatever total the server worked out.
        assertEquals(true, shows("Cola") && shows(money.format(9.5)) && shows(money.format(serverBasket.summary.total)))

        // The first line's stepper takes its only one off: the line goes on the server.
        compose.onAllNodesWithTag("TAG_STEPPER_DECREASE")[0].performClick()
        // The wait covers both the server-side removal and the page's redraw, so the assertion
        // after it sees the final server lines.
        idleUntil { server.state.baskets.getValue("b1").lines.size == 1 && !shows("Margherita") }
        assertEquals(listOf("10001-cola"), server.state.baskets.getValue("b1").lines.map { it.itemId })

        compose.onNodeWithText("Go to checkout").performClick()
        // peekNextStartedActivity leaves the intent in place for nextStartedActivity on the next
        // line to take.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
