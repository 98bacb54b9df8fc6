package basketitem.model

import app.basket.Restriction2
import text.LocalizedText

/** What a basket line shows: its name, price, chosen options, offers, notes and quantity. */
data class BasketItemData(
    val itemId: String,
    val title: String,
    val showTitleIcon: Boolean,
    val enabled: Boolean,
    val price: String,
    val offers: List<BasketOffer>,
    val notesState: NotesState,
    val details: List<String>,
    val description: LocalizedText,
    val notesText: LocalizedText,
    val showNotesTip: Boolean,
    val quantity: Int,
    val restriction: Restriction2,
)

/** An offer applied to a basket line, with the price it gives. */
data class BasketOffer(val name: LocalizedText, val price: String, val selected: Boolean, val strikethroughPrice: Boolean)

/** How a line's customer notes show: a pill to add one, the note's text, or nothing. */
enum class NotesState { PILL, TEXT, HIDE }
