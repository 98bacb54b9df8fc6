/*
 * Pairs a CustomerDetailsField with the new note string noteNew.
 */
package app.checkout.action

data class SaveNotesCompose(
    val customerDetailsFieldNotes: CustomerDetailsField,
    val noteNew: String
) : CheckoutAction()
