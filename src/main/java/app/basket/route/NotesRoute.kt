/*
 * Basket route wrapping a notes UI model; only this module constructs it.
 */
package app.basket.route

import app.basket.notes.BasketNotesUiModel

data class NotesRoute internal constructor(
  val uiModel: BasketNotesUiModel
): BasketRoute("NOTES_ROUTE")
