package com.renvalio.menu.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.basket.event.GroupBasketClickedEvent
import app.basket.event.GroupOrderCreatedEvent
import app.valvivan.welcoming.GroupOrderHostActivity
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.CreateGroupBasketParams
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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

/** The menu search's group tray opens the group order's basket (GroupBasketClickedEvent). */
@RunWith(AndroidJUnit4::class)
class MenuSearchGroupBasketTest {

    @get:Rule
    val server = ServerRule()

    private var shown: ActivityController<GroupOrderHostActivity>? = null

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun runUntil(done: () -> Boolean) {
        var steps = 0
        while (!done() && steps++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun <T> await(call: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return runBlocking { result.await() }
    }

    @Test
    fun theGroupTraysBasketOpensTheGroupsDetailsAndWithoutAGroupNothingOpens() {
        val activity = Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.menu_container })
        val viewModel = ViewModelProvider(activity)[MenuViewModel::class.java]
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        runUntil { viewModel.displayMenuValue != null }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.menu_container, MenuSearchFragment.newInstance(viewModel.displayMenuValue!!.restaurantId, false), "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
        runUntil { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.isResumed == true }

        // No group order yet: the search stays.
        viewModel.dispatchUiEvent(GroupBasketClickedEvent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.menu_container) is MenuSearchFragment)

        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        val group = await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Pizza Palace", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        viewModel.dispatchUiEvent(GroupOrderCreatedEvent(group))
        viewModel.dispatchUiEvent(GroupBasketClickedEvent)
        runUntil { activity.supportFragmentManager.findFragmentById(R.id.menu_container) is ValviVanFragment }
        val details = activity.supportFragmentManager.findFragmentById(R.id.menu_container) as ValviVanFragment
        assertEquals(group.groupOrder!!.id, details.requireArguments().getString("EXTRA_GROUP_ORDER_ID"))
    }
}
