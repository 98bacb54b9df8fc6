/*
 * Opens MenuSearchFragment over the fake server's menu and checks two behaviours. Typed text must
 * show the matching items, with an empty state when nothing matches. GroupBasketClickedEvent must
 * do nothing without a group order and open ValviVanFragment once one exists. openTheSearch loads
 * the menu through MenuViewModel, then puts the search in the menu container on the back stack.
 * runUntil pumps the main looper until a condition holds, while texts and searchField walk the
 * view hierarchy.
 */
package com.renvalio.menu.ui

import server.await
import app.basket.event.GroupBasketClickedEvent
import app.basket.event.GroupOrderCreatedEvent
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import com.renvalio.menu.domain.CreateGroupBasketParams
import com.renvalio.menu.valvivan.ValviVanFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.valvivan.welcoming.GroupOrderHostActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import menuviews.MenuSearchOverlay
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
import server.ServerRule

/** The menu search: typed text shows the server's matching items; its group tray opens the group order's basket (GroupBasketClickedEvent). */
@RunWith(AndroidJUnit4::class)
class MenuSearchFragmentTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Held so the after hook can tear down the activity opened by openTheSearch.
     */
    private var shown: ActivityController<GroupOrderHostActivity>? = null

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun runUntil(done: () -> Boolean) {
        var steps = 0
        // At most 1000 rounds of a 10 ms sleep and a 10 ms looper advance; on timeout it returns
        // quietly, leaving the failure to the next assertion.
        while (!done() && steps++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The texts of the screen's compose views (the result rows). */
    private fun View.texts(): List<String> = when (this) {
        is ViewRootForTest -> {
            // The layout pass runs first so the semantics read below match what is drawn.
            measureAndLayoutForTest()
            semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * A depth-first search for the first MenuSearchOverlay; it returns null while none is attached
     * yet.
     */
    private fun View.searchField(): MenuSearchOverlay? = when (this) {
        is MenuSearchOverlay -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).searchField() }
        else -> null
    }

    /** The menu page's view model with the server's menu of the restaurant, and the search in the menu's container, as the landing page opens it. */
    private fun openTheSearch(): Pair<GroupOrderHostActivity, MenuViewModel> {
        val activity = Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.menu_container })
        val viewModel = ViewModelProvider(activity)[MenuViewModel::class.java]
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        // The menu must be loaded first, because newInstance takes its restaurantId.
        runUntil { viewModel.displayMenuValue != null }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.menu_container, MenuSearchFragment.newInstance(viewModel.displayMenuValue!!.restaurantId, false), "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
        // Waits until the transaction has run and the search is resumed before handing back the
        // activity.
        runUntil { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.isResumed == true }
        return activity to viewModel
    }

    @Test
    fun typingInTheMenuSearchShowsTheMatchingItemsOfTheServersMenu() {
        val (activity) = openTheSearch()
        // The overlay can attach after the fragment resumes, so the test waits for it before using
        // it.
        runUntil { activity.window.decorView.searchField() != null }
        val search = activity.window.decorView.searchField()!!

        search.setQuery("margh", false)
        // The lowercase "margh" matching "Margherita" shows that the match ignores letter case.
        runUntil { "Margherita" in activity.window.decorView.texts() }
        assertTrue(activity.window.decorView.texts().contains("Margherita"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)

        // Text that no item of the menu holds: the empty state.
        search.setQuery("zzqx", false)
        // Waits for both outcomes, the empty state visible and the earlier result gone, before
        // asserting either.
        runUntil {
            activity.findViewById<View>(R.id.empty_state).visibility == View.VISIBLE && "Margherita" !in activity.window.decorView.texts()
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
        assertTrue("Margherita" !in activity.window.decorView.texts())
    }

    @Test
    fun theGroupTraysBasketOpensTheGroupsDetailsAndWithoutAGroupNothingOpens() {
        val (activity, viewModel) = openTheSearch()

        // No group order yet: the search stays.
        viewModel.dispatchUiEvent(GroupBasketClickedEvent)
        // Gives any navigation 200 ms to happen before checking that the search is still in the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.menu_container) is MenuSearchFragment)

        // getOrElse fails the test with the use case's error if the group is not created.
        val group = await {
            appComponent.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Pizza Palace", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        // The view model must learn of the group before the click; without this event, the click
        // below would again be the no-group case.
        viewModel.dispatchUiEvent(GroupOrderCreatedEvent(group))
        viewModel.dispatchUiEvent(GroupBasketClickedEvent)
        runUntil { activity.supportFragmentManager.findFragmentById(R.id.menu_container) is ValviVanFragment }
        val details = activity.supportFragmentManager.findFragmentById(R.id.menu_container) as ValviVanFragment
        // The details page must receive the created group order's id as its EXTRA_GROUP_ORDER_ID
        // argument.
        assertEquals(group.groupOrder!!.id, details.requireArguments().getString("EXTRA_GROUP_ORDER_ID"))
    }
}
