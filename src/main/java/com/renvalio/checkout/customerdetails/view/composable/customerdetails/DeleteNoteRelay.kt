/*
 * Lets the sender act as a (NoteType) -> Unit callback, and every call forwards the note type to
 * onNoteTypeSelected unchanged.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import notes.NoteType
import customerdetails.events.CustomerDetailsEventSender

internal class DeleteNoteRelay(
    private val sender: CustomerDetailsEventSender,
) : (NoteType) -> Unit {

    override fun invoke(input: NoteType) = sender.onNoteTypeSelected(input)
}
