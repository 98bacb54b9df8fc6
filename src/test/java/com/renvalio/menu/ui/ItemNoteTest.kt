package com.renvalio.menu.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import adapter.LandingPageAdapter
import adapter.LandingPageItem
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.basket.DisplayItem
import app.feed.items.ItemSelectorAdapter
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import resources.R
import server.ServerRule

/** The item selector's note for a dish of the menu opened from Home: written in the notes screen (SellaFenScreen), it becomes the note row's note. */
@RunWith(RobolectricTestRunner::class)
class ItemNoteTest {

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

    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @Test
    fun aNoteWrittenInTheNotesScreenBecomesTheSelectorsNote() {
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

        // Garlic bread's row, scrolled to and tapped: the selector opens on it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        menu.onActivity { activity ->
            val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
            list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.ProductItem)?.product?.item?.name == "Garlic bread" })
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Garlic bread"))[0].performClick()
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val root = { selector!!.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView? }
        val rows = { (list()?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        val notesRow = { rows().indexOfFirst { it is DisplayItem.CustomerNotesItem } }
        idleUntil { notesRow() >= 0 }
        list()!!.scrollToPosition(notesRow())

        // The note written in the notes screen and saved.
        val addNote = context.getString(R.string.item_selector_notes_add)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(addNote)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(addNote).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("BASKET_NOTE_TEXT_INPUT")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("BASKET_NOTE_TEXT_INPUT")).performTextInput("No butter please")
        compose.onNodeWithText(context.getString(R.string.item_notes_save)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The selector's note row holds the note, which its add sends with the item.
        idleUntil { rows().any { (it as? DisplayItem.CustomerNotesItem)?.savedCustomerNotes != null } }
        assertEquals("No butter please", rows().filterIsInstance<DisplayItem.CustomerNotesItem>().single().savedCustomerNotes)

        // Its one variation chosen by default, the add puts it, with its note, in the server's basket.
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        val line = server.state.baskets.values.single { it.lines.isNotEmpty() }.lines.single()
        assertEquals("10001-garlic-bread" to "No butter please", line.itemId to line.notes)
    }
}
