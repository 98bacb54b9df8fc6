/*
 * Loads the fake server's menu for a restaurant into MenuViewModel inside a
 * GroupOrderHostActivity. It then replaces the menu container with a MenuCategoryFragment for the
 * "Sides" category and checks that the category's item names appear. texts gathers text from the
 * Compose semantics of every Compose root under a view. runUntil pumps the main looper until a
 * condition holds. The after hook destroys the activity and drains the looper.
 */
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
import app.basket.ItemSelectorItemOfferResult
import app.basket.LocationInfo
import app.basket.SearchType
import app.valvivan.welcoming.GroupOrderHostActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import org.junit.After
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
class MenuCategoryFragmentTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Held so the after hook can tear down the activity the test started.
     */
    private var shown: ActivityController<GroupOrderHostActivity>? = null

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Walks the hierarchy. A Compose root is measured and laid out first so its semantics are
     * current, then the Text of its merged nodes is read. Any other leaf view, TextViews included,
     * contributes nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> {
            view.measureAndLayoutForTest()
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun runUntil(done: () -> Boolean) {
        var steps = 0
        // Runs at most 1000 rounds of a 10 ms sleep plus a 10 ms looper advance, so work on other
        // threads can progress while the main looper's clock moves. On timeout it returns quietly,
        // and the assertion that follows reports the failure.
        while (!done() && steps++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @Test
    fun aCategoryOfTheServersMenuShowsItsItems() {
        val activity = Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get()
        // Replaces the content with a bare container carrying the id that the fragment transaction
        // below targets.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.menu_container })
        val viewModel = ViewModelProvider(activity)[MenuViewModel::class.java]
        // Starts loading the menu; displayMenuValue turns non-null once it has loaded, and its
        // restaurantId is passed to the fragment.
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        runUntil { viewModel.displayMenuValue != null }

        val fragment = MenuCategoryFragment.newInstance(
            "10001-sides", "", "Sides", listOf("10001-garlic-bread", "10001-cola"), false, false,
            ItemSelectorItemOfferResult.ItemSelectorItemNoneResult, "", viewModel.displayMenuValue!!.restaurantId, "", false, 0,
        )
        activity.supportFragmentManager.beginTransaction().replace(R.id.menu_container, fragment).commit()
        // Waits for "Cola", the last of the two listed item ids.
        runUntil { "Cola" in texts(activity.window.decorView) }

        val shownTexts = texts(activity.window.decorView)
        // The message is the list of texts found, so a failure shows what was on screen.
        assertTrue(shownTexts.toString(), "Garlic bread" in shownTexts && "Cola" in shownTexts)
    }
}
