package help.form2

import errors.ErrorCause

/**
 * Pairs a [ErrorCause] with the textual error message to display.
 */
data class FormFieldErrorStringData(
    val errorCause: ErrorCause,
    val errorMessage: String,
)
