/*
 * Checkout action carrying the NoteType of the note to delete.
 */
package app.checkout.action

import notes.NoteType

data class DeleteNoteCompose(val noteType: NoteType) : CheckoutAction()
