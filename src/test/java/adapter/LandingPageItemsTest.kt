/*
 * Builds the menu landing page list from a menu served by the fake server, then checks its shape
 * and the category-scroll helpers that work on it. The view model comes from the app component and
 * is polled until it holds a menu. That menu goes to buildLandingPageItems, and its rows are
 * reduced to short strings so their order can be compared. The category header positions found in
 * those items then feed the lookups, and jumpCloseTo is checked by recording each position it
 * jumps to.
 */
package adapter

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import categoryscroll.findCategoryIdAt
import categoryscroll.findCategoryItemPosition
import categoryscroll.findCategoryPositions
import categoryscroll.jumpCloseTo
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.experiment.fullstack.ColophonFeature
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pharmacy.MenuEnablePharmacyCardFeature
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class LandingPageItemsTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the component is read inside the test, after the rule has been applied.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    @Test
    fun theLandingPageListsEachCategoryAboveItsItemsAndScrollsToACategorysHeader() {
        // The providers map is keyed by class; the entry's provider creates the view model with an
        // empty SavedStateHandle.
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        val until = System.currentTimeMillis() + 60_000
        // Up to 60 seconds of wall time. Each pass advances the paused main looper by 10 ms and
        // sleeps 5 ms so background threads can get the menu through.
        while (viewModel.displayMenuValue == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        val menu = viewModel.displayMenuValue!!

        val items = buildLandingPageItems(
            menu, null, hasFooterCategory = true,
            ColophonFeature(component.featureFactory()), MenuEnablePharmacyCardFeature(component.featureFactory()),
        )

        // Each row becomes "header", "#" plus a category id, a product's item id, or "footer".
        val rows = items.map {
            when (it) {
                is LandingPageItem.Header -> "header"
                is LandingPageItem.CategoryHeader -> "#" + it.category.id
                is LandingPageItem.ProductItem -> it.product.itemId
                is LandingPageItem.FooterCategory -> "footer"
                else -> it.toString()
            }
        }
        assertEquals("header", rows.first())
        assertEquals("footer", rows.last())
        val sides = rows.indexOf("#10001-sides")
        assertEquals(listOf("10001-garlic-bread", "10001-cola"), rows.subList(sides + 1, sides + 3))

        val headers = findCategoryPositions(items)
        // Category headers sit at 1, right below the page header at 0, and at the sides header; no
        // other category header exists.
        assertEquals(listOf(1, sides), headers)
        assertEquals(sides, findCategoryItemPosition(items, "10001-sides"))
        // An unknown id gives 0, the top of the list, not -1.
        assertEquals(0, findCategoryItemPosition(items, "no-such-category"))
        // A row just below the sides header resolves to that category.
        assertEquals("10001-sides", findCategoryIdAt(headers, sides + 1, menu))

        // Far from the target, the list first jumps to ten rows short of it; near it, it doesn't jump.
        val jumps = mutableListOf<Int>()
        // Traced: from 0 to 40 it jumps to 30 (40 − 10). From 50 down to 5 it jumps to 15 (5 + 10,
        // short on the side it comes from). From 3 to 8 is only 5 rows, so nothing is recorded.
        jumpCloseTo(0, 40) { jumps += it }
        jumpCloseTo(50, 5) { jumps += it }
        jumpCloseTo(3, 8) { jumps += it }
        assertEquals(listOf(30, 15), jumps)
    }
}
