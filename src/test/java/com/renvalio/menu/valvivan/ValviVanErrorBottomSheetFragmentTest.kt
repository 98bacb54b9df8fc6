/*
 * Checks the error sheet for a group order that cannot be found. It shows the sheet over a
 * Robolectric GroupOrderHostActivity, checks its three texts in order, and invokes the button's
 * click action. It then confirms that the sheet has gone and that the group-order navigation
 * mediator's latest event is NoDestination.
 */
package com.renvalio.menu.valvivan

import com.privomex.pie2.composeTexts
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.BasketNotFoundError
import app.basket.event.NoDestination
import app.valvivan.welcoming.GroupOrderHostActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanErrorBottomSheetFragmentTest {

    @get:Rule
    val server = ServerRule()

    private val host = Robolectric.buildActivity(GroupOrderHostActivity::class.java)

    /** Closes the screen and runs the main looper empty, so Compose's JVM-wide dispatcher keeps no lost dispatch. */
    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Runs the main looper until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The check runs after each 10 ms step, so it returns as soon as the condition holds
            // rather than waiting out the full time.
            if (done()) return
        }
    }

    /**
     * Keeps the full pairs: the first element is the text, and the second is a callable click
     * action invoked in the test.
     */
    private fun ValviVanErrorBottomSheetFragment.texts() = composeTexts(requireView())

    @Test
    fun theSheetOfAGroupThatIsGoneOffersANewOrderAndClosesSendingTheUserHome() {
        val activity = host.setup().get()
        // As the menu opens it: over the menu's activity, with the error to tell.
        ValviVanErrorBottomSheetFragment.create(BasketNotFoundError).show(activity.supportFragmentManager, "group_ordering_error")
        val sheet = { activity.supportFragmentManager.findFragmentByTag("group_ordering_error") as ValviVanErrorBottomSheetFragment? }
        idle { sheet()?.view != null && sheet()!!.texts().isNotEmpty() }

        val texts = sheet()!!.texts()
        // The whole list is compared, so any added, missing or reordered text fails the test.
        assertEquals(listOf("This group order isn't available", "The group order has ended or can't take anyone else. You can start a new order instead.", "Start a new order"),
            texts.map { it.first })
        // Clicks "Start a new order" by calling the action paired with its text.
        texts.first { it.first == "Start a new order" }.second()
        // The sheet is dismissed asynchronously, so the test polls until the tag no longer finds
        // it.
        idle { sheet() == null }

        assertNull(sheet())
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // Reads the mediator's latest event without consuming it; NoDestination is what the
        // button's close leaves there.
        assertEquals(NoDestination, component.groupOrder.navigationMediator.events.value?.peekContent())
    }
}
