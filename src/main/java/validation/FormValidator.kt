package validation

/** The personal details form's rules: a phone number's form and a field's length limit. */
class FormValidator {
    fun isValidPhone(phone: String): Boolean = FieldValidator.Phone.isValid(phone)

    fun isWithinLength(maxLength: Int, text: String): Boolean = text.length <= maxLength
}
