/*
 * Renders the basket notes screen with recording callbacks and drives its text field through
 * semantics actions, as a user's typing would reach it. Input is set with SetText, with the screen
 * idled after each change, and then Save is clicked. The recorded onNoteChanged values and the
 * dismiss flag show what the screen handed on.
 */
package app.basket.notes

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetTheme
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie2.ComposeScreen
import model.NoteMode
import model.NotesData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import text.LocalizedText

@RunWith(AndroidJUnit4::class)
class BasketNotesScreenTest {

    @Test
    fun aNoteLongerThanTheLimitIsNotTakenAndSavingHandsOnTheTrimmedNote() {
        val saved = mutableListOf<String>()
        var dismissed = false
        val text = LocalizedText.Plain("Note")
        val screen = ComposeScreen {
            JetTheme {
                BasketNotesScreen(
                    BasketNotesUiModel(
                        NotesData(text, text, text, "", LocalizedText.Plain("Save"), LocalizedText.Plain("Cancel"), ButtonVariant.Secondary, "", NoteMode.ADD),
                        onNoteChanged = { saved += it },
                        onCustomerServiceClick = {},
                    ),
                    onDismiss = { dismissed = true },
                )
            }
        }
        fun field() = screen.tagged("BASKET_NOTE_TEXT_INPUT")
        // Replaces the whole text at once through the field's SetText action, then idles so the
        // field settles before the next read.
        fun type(value: String) {
            field().config.getOrNull(SemanticsActions.SetText)!!.action!!.invoke(AnnotatedString(value))
            screen.idle()
        }

        type("x".repeat(161))
        // A 161-character input is refused whole, not cut down: the field stays empty.
        assertEquals("", field().config.getOrNull(SemanticsProperties.EditableText)?.text)

        type(" No onions ")
        screen.click("Save")

        // One entry only: typing reported nothing, and Save passed the note trimmed of its
        // surrounding spaces.
        assertEquals(listOf("No onions"), saved)
        assertEquals(true, dismissed)
    }

    private fun ComposeScreen.tagged(tag: String): SemanticsNode =
        nodes(merged = false).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
}
