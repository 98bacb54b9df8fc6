package validation

import android.util.Patterns

/** A rule that a form field's text must meet. */
sealed interface FieldValidator {
    fun isValid(text: String): Boolean

    data object NotEmpty : FieldValidator {
        override fun isValid(text: String): Boolean = text.isNotBlank()
    }

    data object Email : FieldValidator {
        override fun isValid(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
    }

    data object Phone : FieldValidator {
        override fun isValid(text: String): Boolean = Patterns.PHONE.matcher(text.trim()).matches()
    }

    /** The order number must match [regex] in full. */
    data class OrderNumber(val regex: String) : FieldValidator {
        override fun isValid(text: String): Boolean = Regex(regex).matches(text.trim())
    }
}
