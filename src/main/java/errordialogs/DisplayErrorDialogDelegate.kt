package errordialogs

import androidx.fragment.app.Fragment
import app.basket.ErrorMessage
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import dialogs.DialogNavigator
import menudialogs.MenuDialogs

/**
 * Tells the customer of a menu's error in a dialog over [fragment] ([DialogNavigator.showError]: its
 * title, message and dismiss label when it names them) and logs that it was shown.
 */
class DisplayErrorDialogDelegate(
    private val menuDialogs: MenuDialogs,
    private val fragment: Fragment,
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
) {
    fun show(error: ErrorMessage) {
        DialogNavigator(fragment.requireContext(), fragment.parentFragmentManager).showError(error) {}
        eventLogger.logEvent(
            TrackingEvent.builder("menu_error_shown")
                .addData("error", error::class.java.simpleName)
                .addData("restaurant_id", viewModel.displayMenuValue?.restaurantId)
                .build(),
        )
    }
}
