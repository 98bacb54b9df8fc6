/*
 * Shows the basket page's alert dialogs, building a new one on each call: a fixed help message, or
 * an error whose title, message and button label are chosen by the error's type.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.basket.ErrorMessage
import app.basket.ActiveOrderError
import app.basket.BasketNotFoundError
import app.basket.DismissableError
import app.basket.RetryableError
import menu.R

/** Shows the basket page's dialogs: help, and a basket error. */
class DialogNavigator(private val context: Context, private val fragmentManager: FragmentManager) {
    fun showHelpDialog() {
        // The OK button has no listener, so tapping it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_help_title)
            .setMessage(R.string.menu_help_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The error's title, message and dismiss label; [onDismiss] runs when it is closed. */
    fun showError(error: ErrorMessage, onDismiss: () -> Unit) {
        // The first matching branch wins: a DismissableError gives all three texts, an
        // ActiveOrderError its own title and message with OK, a RetryableError only its message;
        // anything else gets the generic title and message.
        val (title, message, dismiss) = when (error) {
            is DismissableError -> Triple(error.title, error.message, error.dismissLabel)
            is ActiveOrderError -> Triple(error.title, error.message, R.string.ok)
            is RetryableError -> Triple(R.string.menu_error_title, error.message, R.string.ok)
            // Compared by equality with the BasketNotFoundError value, not checked by type.
            BasketNotFoundError -> Triple(R.string.menu_error_title, R.string.menu_error_basket_not_found, R.string.ok)
            else -> Triple(R.string.menu_error_title, R.string.menu_error_message, R.string.ok)
        }
        // The dismiss listener runs however the dialog closes, whether by button, back or an
        // outside tap.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(dismiss, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
