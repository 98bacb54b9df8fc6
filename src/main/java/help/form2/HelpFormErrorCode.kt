/*
 * Maps error code strings to a title and text string resource for the help form's error display.
 * findByErrorCode compares case-insensitively, so "ordernotfound" yields ORDER_NOT_FOUND, and a
 * null or unmatched code falls back to UNKNOWN.
 */
package help.form2

import androidx.annotation.StringRes
import app.help.R

enum class HelpFormErrorCode(val errorCode: String, @param:StringRes val titleResId: Int, @param:StringRes val textResId: Int) {
    UNKNOWN(
        "Unknown",
        R.string.help_form_label_error_unknown_title,
        R.string.help_form_label_error_unknown_text
    ),
    ORDER_NOT_FOUND(
        "OrderNotFound",
        R.string.help_form_label_error_order_not_found_title,
        R.string.help_form_label_error_order_not_found_text
    ),
    CUSTOMER_HAS_EXCEEDED_CONTACT_LIMIT(
        "CustomerHasExceededContactLimit",
        R.string.help_form_label_error_limit_exceeded_title,
        R.string.help_form_label_error_limit_exceeded_text
    );

    companion object {
        fun findByErrorCode(errorCode: String?): HelpFormErrorCode {
            return entries.find { it.errorCode.equals(errorCode, true) } ?: UNKNOWN
        }
    }
}
