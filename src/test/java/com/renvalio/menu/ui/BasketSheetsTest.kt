package com.renvalio.menu.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import adapter.LandingPageAdapter
import adapter.LandingPageItem
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/**
 * The basket page opened from the tray of the menu opened from the Home tab: a line's notes pill
 * opens the notes sheet, whose note goes to the server's line, and a signed-in customer's Jet+
 * message opens the Jet+ sheet.
 */
@RunWith(RobolectricTestRunner::class)
class BasketSheetsTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<*>>()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (context as JEApplication).generatedComponent() as JEApplicationComponent

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Home → Pizza Palace's card → its menu. */
    private fun openTheMenu(): ActivityScenario<MenuActivity> {
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val address = server.state.customer.addresses.first()
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = address.latitude, longitude = address.longitude)) }
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        compose.waitUntil(10_000) { shows("Pizza Palace") }
        compose.onNodeWithText("Pizza Palace").performClick()
        val menu = ActivityScenario.launch<MenuActivity>(shadowOf(context as Application).nextStartedActivity)
        scenarios += menu
        compose.waitUntil(10_000) { shows("Margherita") }
        return menu
    }

    /** The menu, Garlic bread's `+`, then the tray opens the basket page. */
    private fun openTheBasketPage(): ActivityScenario<MenuActivity> {
        val menu = openTheMenu()
        menu.onActivity { activity ->
            val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
            list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.ProductItem)?.product?.item?.name == "Garlic bread" })
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Add Garlic bread")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Add Garlic bread"))[0].performClick()
        idleUntil { compose.onAllNodes(hasTestTag("BasketTrayButton")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasTestTag("BasketTrayButton"))[0].performClick()
        idleUntil { shows("Go to checkout") }
        return menu
    }

    @Test
    fun aLinesNotesPillOpensTheNotesSheetWhoseNoteGoesToTheServer() {
        openTheBasketPage()
        compose.onAllNodes(hasTestTag("BASKET_ITEM_NOTE_PILL"), useUnmergedTree = true)[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("TAG_NOTES_SCREEN_TITLE"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("No garlic butter")
        compose.onNodeWithText("Save note").performClick()
        idleUntil { server.state.baskets.values.single().lines.single().notes == "No garlic butter" }
        assertEquals("No garlic butter", server.state.baskets.values.single().lines.single().notes)
    }

    @Test
    fun aSignedInCustomersJetPlusMessageOpensTheJetPlusSheet() {
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        val menu = openTheBasketPage()
        idleUntil { compose.onAllNodes(hasTestTag("TAG_JET_PLUS_MESSAGE")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasTestTag("TAG_JET_PLUS_MESSAGE"))[0].performScrollTo().performClick()
        var sheet: BasketJetPlusBottomSheetFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG") as? BasketJetPlusBottomSheetFragment }; sheet?.view != null }
        assertTrue(sheet?.view != null)
    }
}
