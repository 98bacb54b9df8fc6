package com.renvalio.menu.ui

import adapter.LandingPageAdapter
import adapter.LandingPageItem
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/**
 * The JUnit scaffolding of the tests that start the program's activities: the replacement server, the compose rule,
 * and the activities a test launches (put them in [scenarios]), closed after each test with the main looper run empty.
 */
abstract class ActivityTestBase {
    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    protected val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun closeTheActivities() {
        scenarios.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The application's component, as the program builds it. */
val appComponent get() = (ApplicationProvider.getApplicationContext<Context>() as JEApplication).generatedComponent() as JEApplicationComponent

/**
 * Starts the program as its launcher does, past its first run (onboarding done) with [postcode] at [latitude]/[longitude]
 * as its most recent search, so the Home tab searches there; the main activity goes into [scenarios].
 */
internal fun launchHomeAt(scenarios: MutableList<ActivityScenario<*>>, latitude: Double, longitude: Double, postcode: String = "SE1") {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
    runBlocking { SaveRecentSearchUseCase(appComponent.location.recentSearches)(RecentSearch(postcode = postcode, latitude = latitude, longitude = longitude)) }
    scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
}

/**
 * Opens Pizza Palace's menu as a customer does: onboarding done, the server's first address searched, the Home tab
 * started (switched to collection with [collection]) and the restaurant's card tapped; the menu activity its tap
 * starts is launched. Both go into [scenarios].
 */
internal fun ComposeTestRule.openMenuFromHome(server: ServerRule, scenarios: MutableList<ActivityScenario<*>>, collection: Boolean = false): ActivityScenario<MenuActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val address = server.state.customer.addresses.first()
    launchHomeAt(scenarios, address.latitude, address.longitude)
    if (collection) {
        waitUntil(60_000) { runCatching { onNodeWithTag("second_segment_node_tag").performClick() }.isSuccess }
        // The bar's segment shows collection once the results are collection's, which the cards open the menu for.
        waitUntil(60_000) { onAllNodes(hasTestTag("second_segment_node_tag") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
    }
    // The list scrolled to the card once it is in, as the customer would (rows such as the "Order again" carousel or
    // the served cuisines carousel may come first).
    waitUntil(60_000) { runCatching { onNodeWithTag("restaurant_list").performScrollToNode(hasText("Pizza Palace")) }.isSuccess }
    // Its card in the "Order again" carousel or in the list (both may be composed; either opens the menu).
    onAllNodes(hasText("Pizza Palace"))[0].performSemanticsAction(SemanticsActions.OnClick)
    return ActivityScenario.launch<MenuActivity>(shadowOf(context as Application).nextStartedActivity).also { scenarios += it }
}

/** Scrolls the menu's landing page to [dish]'s row, as the customer would, once the page shows its dishes. */
internal fun ComposeTestRule.scrollToDish(menu: ActivityScenario<MenuActivity>, dish: String) {
    waitUntil(10_000) { onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
    // Scrolled again until the dish shows: rows that come in later (the served offer messages, recommendations) move it.
    waitUntil(60_000) { scrollTo(menu, dish); onAllNodes(hasText(dish)).fetchSemanticsNodes().isNotEmpty() }
}

private fun scrollTo(menu: ActivityScenario<MenuActivity>, dish: String) = menu.onActivity { activity ->
    val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
    list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.ProductItem)?.product?.item?.name == dish })
}

/** The `+` of [dish] on the landing page, tapped. */
internal fun ComposeTestRule.quickAdd(menu: ActivityScenario<MenuActivity>, dish: String) {
    scrollToDish(menu, dish)
    waitUntil(60_000) { scrollTo(menu, dish); runCatching { onAllNodes(hasContentDescription("Add $dish"))[0].performClick() }.isSuccess }
}

/** The menu from Home, Garlic bread's `+`, then the tray opens the basket page. */
internal fun ComposeTestRule.openBasketPage(server: ServerRule, scenarios: MutableList<ActivityScenario<*>>): ActivityScenario<MenuActivity> {
    val menu = openMenuFromHome(server, scenarios)
    quickAdd(menu, "Garlic bread")
    openTraysBasketPage()
    return menu
}

/** The menu's basket tray, once shown, tapped: the basket page opens. */
internal fun ComposeTestRule.openTraysBasketPage() {
    idleUntil { onAllNodes(hasTestTag("BasketTrayButton")).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasTestTag("BasketTrayButton"))[0].performClick()
    idleUntil { onAllNodes(hasText("Go to checkout")).fetchSemanticsNodes().isNotEmpty() }
}

/** Burger Barn's menu link, its Lager (age-restricted, with a 0.10 deposit) added, then the tray opens the basket page. */
internal fun ComposeTestRule.openBasketPageWithLager(scenarios: MutableList<ActivityScenario<*>>): ActivityScenario<MenuActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("renvalio://restaurant?restaurantSeoName=burger-barn-hackney")).setClass(context, MenuActivity::class.java)
    val menu = ActivityScenario.launch<MenuActivity>(intent).also { scenarios += it }
    waitUntil(10_000) { onAllNodes(hasText("Classic burger")).fetchSemanticsNodes().isNotEmpty() }
    menu.onActivity { activity ->
        val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
        list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.ProductItem)?.product?.item?.name == "Lager" })
    }
    waitUntil(10_000) { onAllNodes(hasContentDescription("Add Lager")).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasContentDescription("Add Lager"))[0].performClick()
    openTraysBasketPage()
    return menu
}

/** Runs the main looper until [done] holds (a throw counts as not yet), for at most 60 seconds. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** The first view at or below this one that passes [test]. */
fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
    (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }
