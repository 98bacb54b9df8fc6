/*
 * Holds the help form's entered values and, for each field, a Compose-observable error slot that
 * stores a string resource id, with 0 meaning no error. The validate method checks only the fields
 * the caller's flags enable, writes each outcome into that field's slot, and returns the failures
 * as a list. Slots for disabled sections are left untouched, so an earlier error there stays in
 * place.
 */
package help.form2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import app.form.orderdropdown.OrderData
import app.help.R
import errors.ErrorCause
import validation.FieldValidator

/**
 * Data holder for the Help form.
 *
 * Most fields have an accompanying `*HasError` field that holds the
 * **String‑Resource ID** (or 0 if there is no error).
 */
data class HelpFormDisplayData(
    var name: String = "",
    val nameHasError: MutableState<Int> = mutableIntStateOf(0),
    var email: String = "",
    val emailHasError: MutableState<Int> = mutableIntStateOf(0),
    var phone: String = "",
    val phoneHasError: MutableState<Int> = mutableIntStateOf(0),
    var order: OrderData? = null,
    var orderId: String = "",
    var orderNumber: String = "",
    val orderIdHasError: MutableState<Int> = mutableIntStateOf(0),
    var contactReason: String = "",
    val contactReasonHasError: MutableState<Int> = mutableIntStateOf(0),
    var contactReasonId: String = "",
    val contactReasonIdHasError: MutableState<Int> = mutableIntStateOf(0),
    var message: String = "",
    val messageHasError: MutableState<Int> = mutableIntStateOf(0),
) {

    /**
     * Returns the given error data when the validator rejects the text and null when it accepts
     * it, so callers can chain ?.also to record a failure and ?: run to clear the slot.
     */
    private fun checkField(
        text: String,
        validator: FieldValidator,
        errorData: FormFieldErrorData,
    ): FormFieldErrorData? {
        if (!validator.isValid(text)) return errorData
        return null
    }

    /**
     * Runs validation on every field that is *enabled* and writes the result
     * right into the corresponding `*HasError` field.
     *
     * @return a list with *one* error per invalid field.
     */
    fun validate(
        isFreeTextOrderEnabled: Boolean,
        isShowingQueryTypes: Boolean,
        isShowingPersonalInformation: Boolean,
        orderNumberRegex: String,
    ): List<FormFieldErrorData> {
        // Entries are appended in check order (order id, contact reason, name, email, phone,
        // message), with at most one entry per field.
        val errorsFound = mutableListOf<FormFieldErrorData>()

        // ORDER‑ID  (free‑text order number)
        if (isFreeTextOrderEnabled) {
            // Checked against the caller's regex only when free-text order entry is on; the
            // selected order and orderNumber are not checked here.
            checkField(
                orderId,
                FieldValidator.OrderNumber(orderNumberRegex),
                FormFieldErrorData(
                    ErrorCause.OrderNumberFormat,
                    R.string.help_form_error_order_invalid_format,
                ),
            )?.let {
                errorsFound.add(it)
                orderIdHasError.value = it.errorMessageResId
            } ?: run { orderIdHasError.value = 0 }
        }

        // CONTACT‑REASON
        if (!isShowingQueryTypes) {
            // Contact reason text is required only when query types are hidden; this method never
            // sets contactReasonId or its error slot.
            checkField(
                contactReason,
                FieldValidator.NotEmpty,
                FormFieldErrorData(
                    ErrorCause.ContactReasonEmpty,
                    R.string.help_form_error_contact_reason_empty,
                ),
            )?.also {
                errorsFound.add(it)
                contactReasonHasError.value = it.errorMessageResId
            } ?: run { contactReasonHasError.value = 0 }
        }

        // NAME / EMAIL / PHONE
        if (isShowingPersonalInformation) {
            checkField(
                name,
                FieldValidator.NotEmpty,
                FormFieldErrorData(ErrorCause.NameEmpty, R.string.help_form_error_name_empty),
            )?.also {
                errorsFound.add(it)
                nameHasError.value = it.errorMessageResId
            } ?: run { nameHasError.value = 0 }

            checkField(
                email,
                FieldValidator.NotEmpty,
                FormFieldErrorData(ErrorCause.EmailEmpty, R.string.help_form_error_email_empty),
            )?.also {
                errorsFound.add(it)
                emailHasError.value = it.errorMessageResId
            } ?: run { emailHasError.value = 0 }

            // The format check runs only if the empty check passed, so a field never yields two
            // entries. An empty email gives only EmailEmpty. A non-empty value that the Email
            // validator rejects leaves the slot at 0 here, then gets EmailInvalid.
            if (emailHasError.value == 0) {
                checkField(
                    email,
                    FieldValidator.Email,
                    FormFieldErrorData(ErrorCause.EmailInvalid, R.string.help_form_error_email_invalid),
                )?.also {
                    errorsFound.add(it)
                    emailHasError.value = it.errorMessageResId
                } ?: run { emailHasError.value = 0 }
            }

            // PHONE
            checkField(
                phone,
                FieldValidator.NotEmpty,
                FormFieldErrorData(ErrorCause.PhoneEmpty, R.string.help_form_error_phone_empty),
            )?.also {
                errorsFound.add(it)
                phoneHasError.value = it.errorMessageResId
            } ?: run { phoneHasError.value = 0 }

            // Phone follows the same two-step rule, so PhoneInvalid is only reported for a
            // non-empty value.
            if (phoneHasError.value == 0) {
                checkField(
                    phone,
                    FieldValidator.Phone,
                    FormFieldErrorData(ErrorCause.PhoneInvalid, R.string.help_form_error_phone_invalid),
                )?.also {
                    errorsFound.add(it)
                    phoneHasError.value = it.errorMessageResId
                } ?: run { phoneHasError.value = 0 }
            }
        }

        // MESSAGE
        message = message.trim()
        // The message is required whatever the flags. It is trimmed in place first, so the stored
        // message loses its surrounding whitespace even when other fields fail.
        checkField(
            message,
            FieldValidator.NotEmpty,
            FormFieldErrorData(ErrorCause.MessageEmpty, R.string.help_form_error_message_empty),
        )?.also {
            errorsFound.add(it)
            messageHasError.value = it.errorMessageResId
        } ?: run { messageHasError.value = 0 }

        // An empty list means every checked field passed and all of their slots now hold 0.
        return errorsFound
    }
}
