/*
 * Carries the raw text of one form field per subclass, so a handler can branch on the type and
 * read value the same way in every case. The classes are plain data with no validation.
 */
package app.checkout.action

/** Text the customer typed into one field of the customer details form. */
sealed class CustomerDetailsInputEvent {
    /**
     * Kept exactly as typed; none of these classes trims or checks it, and an empty string is
     * allowed.
     */
    abstract val value: String

    data class FirstNameInput(override val value: String) : CustomerDetailsInputEvent()
    data class LastNameInput(override val value: String) : CustomerDetailsInputEvent()
    data class PhoneInput(override val value: String) : CustomerDetailsInputEvent()
    data class TableInput(override val value: String) : CustomerDetailsInputEvent()
    data class NoteInput(override val value: String) : CustomerDetailsInputEvent()
    data class NoteKitchenInput(override val value: String) : CustomerDetailsInputEvent()
    data class NoteCourierInput(override val value: String) : CustomerDetailsInputEvent()
    data class AddressInput(override val value: String) : CustomerDetailsInputEvent()
    data class VoucherInput(override val value: String) : CustomerDetailsInputEvent()
}
