/*
 * Holds the current customer notes and optional new notes; newCustomerNotes alone may be null.
 */
package app.basket.event

data class SellaFenChangedEvent(
        val customerNotes: String,
        val newCustomerNotes: String?
) : AppEvent()
