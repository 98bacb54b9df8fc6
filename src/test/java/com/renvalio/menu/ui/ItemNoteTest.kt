package com.renvalio.menu.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.basket.DisplayItem
import app.feed.items.ItemSelectorAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R

/** The item selector's note for a dish of the menu opened from Home: written in the notes screen (SellaFenScreen), it becomes the note row's note. */
@RunWith(RobolectricTestRunner::class)
class ItemNoteTest : ActivityTestBase() {

    @Test
    fun aNoteWrittenInTheNotesScreenBecomesTheSelectorsNote() {
        val menu = compose.openMenuFromHome(server, scenarios)

        // Garlic bread's row, scrolled to and tapped (scrolled again while rows that come in later move it): the selector opens on it.
        compose.waitUntil(60_000) { runCatching { compose.scrollToDish(menu, "Garlic bread"); compose.onAllNodes(hasText("Garlic bread"))[0].performClick() }.isSuccess }
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val root = { selector!!.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView? }
        val rows = { (list()?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        val notesRow = { rows().indexOfFirst { it is DisplayItem.CustomerNotesItem } }
        idleUntil { notesRow() >= 0 }
        list()!!.scrollToPosition(notesRow())

        // The note written in the notes screen and saved.
        val context = ApplicationProvider.getApplicationContext<Context>()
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
