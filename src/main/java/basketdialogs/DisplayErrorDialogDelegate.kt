package basketdialogs

import app.basket.BasketNotFoundError
import app.basket.ErrorMessage
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import dialogs.DialogNavigator

/**
 * Shows the basket's errors in a dialog and logs them; a basket that is gone on the server closes
 * the basket page when its dialog is closed.
 */
class DisplayErrorDialogDelegate(
    private val dialogNavigator: DialogNavigator,
    private val dismissEventListener: DismissEventHandler.Listener,
    private val basketViewModel: MenuViewModel,
    private val eventLogger: EventLogger,
) {
    fun show(errorMessage: ErrorMessage) {
        dialogNavigator.showError(errorMessage) {
            if (errorMessage == BasketNotFoundError) dismissEventListener.onBottomSheetDismissed()
        }
        eventLogger.logEvent(
            TrackingEvent.builder("basket_error_shown")
                .addData("error", errorMessage::class.java.simpleName)
                .addData("restaurant_id", basketViewModel.displayMenuValue?.restaurantId)
                .build(),
        )
    }
}
