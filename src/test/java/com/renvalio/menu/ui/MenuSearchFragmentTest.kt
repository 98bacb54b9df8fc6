package com.renvalio.menu.ui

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

@RunWith(AndroidJUnit4::class)
class MenuSearchFragmentTest {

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

    /** The texts of the screen's compose views (the result rows). */
    private fun View.texts(): List<String> = when (this) {
        is ViewRootForTest -> {
            measureAndLayoutForTest()
            semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.searchField(): MenuSearchOverlay? = when (this) {
        is MenuSearchOverlay -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).searchField() }
        else -> null
    }

    @Test
    fun typingInTheMenuSearchShowsTheMatchingItemsOfTheServersMenu() {
        val activity = Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.menu_container })
        // The menu page's view model, with the server's menu of the restaurant.
        val viewModel = ViewModelProvider(activity)[MenuViewModel::class.java]
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        runUntil { viewModel.displayMenuValue != null }
        val restaurantId = viewModel.displayMenuValue!!.restaurantId

        // As the landing page opens the search: the fragment in the menu's container.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.menu_container, MenuSearchFragment.newInstance(restaurantId, false), "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
        runUntil { activity.window.decorView.searchField() != null }
        val search = activity.window.decorView.searchField()!!

        search.setQuery("margh", false)
        runUntil { "Margherita" in activity.window.decorView.texts() }
        assertTrue(activity.window.decorView.texts().contains("Margherita"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)

        // Text that no item of the menu holds: the empty state.
        search.setQuery("zzqx", false)
        runUntil {
            activity.findViewById<View>(R.id.empty_state).visibility == View.VISIBLE && "Margherita" !in activity.window.decorView.texts()
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
        assertTrue("Margherita" !in activity.window.decorView.texts())
    }
}
