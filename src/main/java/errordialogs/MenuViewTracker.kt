/*
 * Once attached to a lifecycle owner, sends a menu_screen_view event on each resume, so coming
 * back to the screen logs it again.
 */
package errordialogs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel

/** Logs each time the menu's screen comes into view, with the restaurant shown. */
class MenuViewTracker(private val viewModel: MenuViewModel, private val eventLogger: EventLogger) : DefaultLifecycleObserver {

    fun attach(owner: LifecycleOwner) = owner.lifecycle.addObserver(this)

    override fun onResume(owner: LifecycleOwner) {
        // The restaurant id is sent as null while the view model has no displayed menu.
        eventLogger.logEvent(
            TrackingEvent.builder("menu_screen_view")
                .addData("restaurant_id", viewModel.displayMenuValue?.restaurantId)
                .build(),
        )
    }
}
