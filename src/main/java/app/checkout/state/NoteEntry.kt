package app.checkout.state

import notes.NoteType

/** A note of the order: whom it is for and its text. */
data class NoteEntry(
    val type: NoteType,
    val note: String,
) {
    /** The note's text, as the notes sheet reads it. */
    val text: String get() = note
}
