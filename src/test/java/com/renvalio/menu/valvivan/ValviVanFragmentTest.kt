/*
 * Tests ValviVanFragment inside a menu-style container. Each test first sets up a group through
 * the component's real use cases against the test server. It then alters the server state and
 * builds the fragment with one of its factory methods. The host helper builds the activity, stores
 * its controller for teardown, commits the fragment and polls until an expected text appears. The
 * assertions then read the whole window's Compose texts in order.
 */
package com.renvalio.menu.valvivan

import com.privomex.pie2.composeTexts
import server.await
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.valvivan.welcoming.GroupOrderHostActivity
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.CreateGroupBasketParams
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import resources.R
import server.SeedBasketLine
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanFragmentTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the application component is looked up only once a test first uses it.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Null until host() runs; the teardown's safe calls then skip destroying when no activity was
     * built.
     */
    private var shown: ActivityController<GroupOrderHostActivity>? = null

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        // Destroys the activity, then gives the main looper one second to run pending work.
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun GroupOrderHostActivity.texts() = composeTexts(window.decorView).map { it.first }

    /** Puts [fragment] in the menu's container, as the menu page does, and runs the looper until [shown] holds (at most ten seconds). */
    private fun host(fragment: ValviVanFragment, shown: (List<String>) -> Boolean): GroupOrderHostActivity {
        // Stores the controller in the field, as `this.shown`, which the lambda parameter of the
        // same name would otherwise shadow.
        val activity = Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { this.shown = it }.get()
        // Replaces the activity's content with a bare container carrying the menu_container id,
        // which the transaction below targets.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.menu_container })
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
        // Up to 1000 passes of 10 ms sleep plus 10 ms looper time; the activity is returned even
        // if shown never held, and the caller's assertions report that.
        var steps = 0
        while (!shown(activity.texts()) && steps++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        return activity
    }

    @Test
    fun aJoinDestinationForAGroupThatHasOrderedOpensTheCompletedPage() {
        // await runs the use case; getOrElse turns a failed result into an exception carrying the
        // error.
        val group = await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        val groupOrderId = group.groupOrder!!.id
        await { component.groupOrder.joinGroupOrderUseCase().fetchBasket(groupOrderId) }
        // The status is set after the join, so the fragment reads a completed group from the
        // server.
        server.state.groupOrders.values.single().status = "Completed"

        // isOrderCompleted is true here, matching the server's Completed status.
        val params: ValviVanParams = ParticipantGroupOrderParams(groupOrderId, "p2", "Alex", isOrderCompleted = true)
        val activity = host(ValviVanFragment.newInstanceWithParams(params.groupOrderId, params)) { "Group order started by Sam" in it }

        assertTrue(activity.texts().contains("Group order started by Sam"))
    }

    @Test
    fun theMenusGroupOrderDetailsOpenTheServersGroupBasketWithItsMembers() {
        // Sam starts a group at Burger Barn with two of its first item; the customer joins it by its link.
        val group = await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        // Uses the first item of the restaurant's first category; the !! fails the test if the
        // server knows no such restaurant.
        val item = server.state.restaurant(group.restaurantId)!!.categories.first().items.first()
        // A quantity of 2 puts the line in Sam's basket, so the member list should show "2" and
        // the item's name.
        server.state.baskets.getValue(group.basketId).lines += SeedBasketLine("l1", item.id, 2, emptyList(), null)
        val groupOrderId = group.groupOrder!!.id
        await { component.groupOrder.joinGroupOrderUseCase().fetchBasket(groupOrderId) }

        // As the menu page opens a group order's details: the fragment in the menu's container.
        val you = "${server.state.customer.firstName} (you)"
        val activity = host(ValviVanFragment.newInstanceWithDetails(groupOrderId)) { you in it }

        val texts = activity.texts()
        // Positions are relative to "Sam": for example, if "Sam" is at index 4, the role is at 5,
        // and the quantity and name are at 7 and 8, one text after the role being skipped.
        assertEquals(listOf("Sam", "Organiser"), texts.drop(texts.indexOf("Sam")).take(2))
        assertEquals(listOf("2", item.name), texts.drop(texts.indexOf("Sam") + 3).take(2))
        // The joined customer is labelled with "(you)" and the role "Participant".
        assertEquals(listOf(you, "Participant"), texts.drop(texts.indexOf(you)).take(2))
    }
}
