package help.form2

import androidx.annotation.StringRes
import errors.ErrorCause

/**
 * Pairs a [ErrorCause] with the resource‑id of the error message to display.
 */
data class FormFieldErrorData(
    val errorCause: ErrorCause,
    @StringRes val errorMessageResId: Int,
)
