package presenter

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * Back on a group order screen: while the fragment it is attached to is shown, the system's back is
 * logged with the group's restaurant and handed to [listener].
 */
class GroupOrderingPresenter(
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
    private val listener: Listener,
) {
    interface Listener {
        fun onBackPressed()
    }

    fun attach(fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    eventLogger.logEvent(
                        TrackingEvent.builder("group_order_back")
                            .addData("restaurant_id", viewModel.displayMenuValue?.restaurantId)
                            .build(),
                    )
                    listener.onBackPressed()
                }
            },
        )
    }
}
