package errordialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.basket.ActiveOrderError
import app.basket.BasketNotFoundError
import app.basket.DismissableError
import app.basket.ErrorMessage
import app.basket.RetryableError
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R
import menudialogs.MenuDialogs

/**
 * Tells the customer of a menu's error in a dialog over [fragment] (its title, message and
 * dismiss label when it names them) and logs that it was shown.
 */
class DisplayErrorDialogDelegate(
    private val menuDialogs: MenuDialogs,
    private val fragment: Fragment,
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
) {
    fun show(error: ErrorMessage) {
        val context = fragment.requireContext()
        val (title, message, dismiss) = when (error) {
            is DismissableError -> Triple(error.title, error.message, error.dismissLabel)
            is ActiveOrderError -> Triple(error.title, error.message, R.string.ok)
            is RetryableError -> Triple(R.string.menu_error_title, error.message, R.string.ok)
            BasketNotFoundError -> Triple(R.string.menu_error_title, R.string.menu_error_basket_not_found, R.string.ok)
            else -> Triple(R.string.menu_error_title, R.string.menu_error_message, R.string.ok)
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(dismiss, null)
            .show()
        eventLogger.logEvent(
            TrackingEvent.builder("menu_error_shown")
                .addData("error", error::class.java.simpleName)
                .addData("restaurant_id", viewModel.displayMenuValue?.restaurantId)
                .build(),
        )
    }
}
