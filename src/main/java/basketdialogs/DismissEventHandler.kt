package basketdialogs

import androidx.fragment.app.Fragment
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * Closes the basket when the view model asks (the basket emptied by a sheet, a basket gone on the
 * server): the listener dismisses what is open over the basket and leaves it.
 */
class DismissEventHandler(
    private val basketViewModel: MenuViewModel,
    private val eventLogger: EventLogger,
    private val dismissEventListener: Listener,
) {
    interface Listener {
        fun onBottomSheetDismissed()
    }

    fun register(fragment: Fragment) {
        basketViewModel.basketDismissEvent.observe(fragment) { event ->
            event?.dataOrNull() ?: return@observe
            eventLogger.logEvent(TrackingEvent("basket_dismissed", emptyMap()))
            dismissEventListener.onBottomSheetDismissed()
        }
    }
}
