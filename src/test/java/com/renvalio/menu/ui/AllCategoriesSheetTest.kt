package com.renvalio.menu.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.basket.OfferSource
import app.basket.event.CategoryBarSelectedEvent
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import menu.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/** The category bar's "view all" opens the all-categories sheet (the first commit's CategoryItem rows); a tapped category becomes the selected one. */
@RunWith(RobolectricTestRunner::class)
class AllCategoriesSheetTest {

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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @Test
    fun viewAllListsTheCategoriesWithTheSelectedCheckedAndATapSelectsAnother() {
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
        var loaded = false
        idleUntil { menu.onActivity { loaded = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; loaded }
        lateinit var viewModel: MenuViewModel
        menu.onActivity { viewModel = ViewModelProvider(it)[MenuViewModel::class.java] }
        val (pizzas, sides) = viewModel.displayMenuValue!!.categories.map { it.id }
        viewModel.dispatchUiEvent(CategoryBarSelectedEvent(pizzas, OfferSource.FROM_ALL_CATEGORY_LIST_SCREEN))

        menu.onActivity { it.findViewById<TextView>(R.id.view_all_categories).performClick() }

        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("CATEGORY_ICON_$pizzas"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Sides") and hasAnyAncestor(hasClickAction()), useUnmergedTree = true).performClick()
        idleUntil { viewModel.selectedCategoryId.value?.categoryId == sides }
        assertEquals(sides, viewModel.selectedCategoryId.value?.categoryId)
    }
}
