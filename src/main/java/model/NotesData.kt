package model

import com.privomex.pie.components.ButtonVariant
import text.LocalizedText

/** What the notes sheet shows: its texts, the note so far, its buttons and where customer service is. */
data class NotesData(
    val title: LocalizedText,
    val subtitle: LocalizedText,
    val hint: LocalizedText,
    val note: String,
    val primaryButtonText: LocalizedText,
    val secondaryButtonText: LocalizedText,
    val secondaryButtonVariant: ButtonVariant,
    val customerServiceLink: String,
    val mode: NoteMode,
)

/** Adding a first note, editing (or removing) one, or adding one that stays on every order. */
enum class NoteMode { ADD, EDIT, PERMANENT_ADD }
