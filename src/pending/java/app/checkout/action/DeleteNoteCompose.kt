package app.checkout.action

import app.checkout.model.NoteType

/**
 * Holds only the NoteType of the note being deleted.
 */
data class DeleteNoteCompose(val noteType: NoteType) : CheckoutAction()
